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

  /**
   * id of the group as the server returns it.
   */
  public long id;

  /**
   * Author of the group.
   */
  public String author;

  /**
   * Short description shown under the group name.
   */
  public String desc;

  /**
   * Longer introduction of the group.
   */
  public String introduce;

  /**
   * Small icon url of the group.
   */
  public String tinyUrl;

  /**
   * If the server has more stamps of this group.
   */
  public boolean hasMore;
}
