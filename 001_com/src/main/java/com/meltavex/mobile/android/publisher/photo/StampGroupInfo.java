package com.meltavex.mobile.android.publisher.photo;

/**
 * Class of the group info.
 */
public class StampGroupInfo {

  /**
   * id of group.
   */
  public long groupId;

  /**
   * category id of group belongs to.
   */
  public long categoryId;

  /**
   * name of group.
   */
  public String groupName;

  /**
   * icon url of group.
   */
  public String iconUrl;

  /**
   * URL of the cover photo of group.
   */
  public String coverUrl;

  /**
   * Group description
   */
  public String description;

  /**
   * If this group is selected
   */
  public boolean selected;
}
