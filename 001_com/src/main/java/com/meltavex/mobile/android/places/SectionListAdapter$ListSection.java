/*
 * Holds one titled group of PlacesFeedDataModel entries inside a SectionListAdapter. fillItems
 * appends the group's rows, in the order title view, models, footer, to the adapter's flat list.
 * Most mutators call adapter.refreshItems so that the list is rebuilt afterwards.
 */
package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

class SectionListAdapter$ListSection
{
  private View footerView;
  private Vector models;
  private boolean footerEnabled = true;
  private boolean headerEnabled = true;
  private String title;
  private SectionListAdapter adapter;

  public SectionListAdapter$ListSection(String title, PlacesFeedDataModel[] models, View footerView, SectionListAdapter adapter)
  {
    this.title = title;
    this.footerView = footerView;
    this.adapter = adapter;
    this.models = new Vector();
  }

  /**
   * Counts models plus one for an enabled title and one for an enabled footer.
   */
  private int countItems()
  {
    int count = models == null ? 0 : models.size();
    if ((this.title != null) && (this.headerEnabled)) count++;
    if ((this.footerView != null) && (this.footerEnabled)) count++;
    return count;
  }

  public final Vector getModels() {
    return this.models;
  }

  public final void fillItems(Vector items)
  {
    // The title row is inflated anew on each fill and only added when the section has models, so
    // an empty section shows no title.
    if ((this.title != null) && (this.headerEnabled) && (this.models.size() != 0)) {
      LinearLayout titleView = (LinearLayout)this.adapter.activity.getLayoutInflater().inflate(2130903205, null);
      TextView titleText = (TextView)titleView.findViewById(2131428238);
      titleText.setText(this.title);
      items.add(titleView);
    }
    if ((this.models != null) && (this.models.size() != 0)) {
	for (PlacesFeedDataModel model : (Vector<PlacesFeedDataModel>)models) {
		items.add(model);
	}
    }
    // The footer is added even when there are no models, as long as it exists and is enabled.
    if ((this.footerView == null) || (!this.footerEnabled)) return;
    items.add(this.footerView);
  }

  public final void setFooterEnabled(boolean enabled) {
    this.footerEnabled = enabled;
    this.adapter.refreshItems();
  }

  public final void addModels(PlacesFeedDataModel[] models) {
    if (models != null) {
      for (PlacesFeedDataModel model : models) {
        this.models.add(model);
      }
    }
    this.adapter.refreshItems();
  }

  /**
   * Unlike the other mutators, this does not call refreshItems, so the list only changes on the
   * next refresh.
   */
  public final void clearModels()
  {
    this.models.clear();
  }

  public final void setModels(Vector models)
  {
    this.models = models;
    this.adapter.refreshItems();
  }

  public final void setHeaderEnabled(boolean enabled)
  {
    this.headerEnabled = enabled;
    this.adapter.refreshItems();
  }
}
