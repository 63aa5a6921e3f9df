/*
 * List adapter for the sticker picker that also keeps the attached layer in step with the
 * selection. loadItems fills a fixed list of three header rows, each followed by four sticker
 * rows. A click on a sticker row toggles it: selecting puts that sticker on the layer, unselecting
 * clears the layer, and any earlier selection is cleared first. When the layer loses its sticker
 * by other means, onStickerRemoved clears the selected row's flag and repaints its view if that
 * view still shows the item. attachLayer must be called before clicks can reach a layer.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CoverStickerListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener, CoverStickerLayer$StickerEventListener {

    private ArrayList<CoverStickerItem> items = new ArrayList<CoverStickerItem>();
    /**
     * Position of the selected sticker row, or -1 when none is selected.
     */
    private int selectedIndex = -1;
    /**
     * Row view last clicked, held weakly so it can be collected once the list drops it; after
     * recycling it may show a different item, which refreshSelection checks.
     */
    private WeakReference<View> selectedView;
    private CoverStickerLayer layer;

    public CoverStickerListAdapter() {
        this.loadItems();
    }

    /**
     * Repaints only the selection look of a row, not its whole binding.
     */
    private static void bindItem(View view, CoverStickerItem coverStickerItem) {
        ((CoverStickerListAdapter$Holder) view.getTag())
                .updateSelection(coverStickerItem);
        view.invalidate();
    }

    /**
     * Header rows carry only a title and colour; each sticker row gets its own sticker instance
     * that lives as long as the adapter, so its view and typed text are reused across selections.
     */
    private void loadItems() {
        this.items.add(new CoverStickerItem("F", -16739841));
        this.items.add(new CoverStickerItem("F1", 1996526079,
                new CoverStickerWithDate(-10214702, -16739841),
                R.drawable.cover_sticker_icon_f1));
        this.items.add(new CoverStickerItem("F2", 1996526079,
                new CoverStickerWithDate(-23296, -53408),
                R.drawable.cover_sticker_icon_f2));
        this.items.add(new CoverStickerItem("F3", 1996526079,
                new CoverStickerWithDate(-5723731, -14408666),
                R.drawable.cover_sticker_icon_f3));
        this.items.add(new CoverStickerItem("F4", 1996526079,
                new CoverStickerWithDate(-13838849, -10214702),
                R.drawable.cover_sticker_icon_f4));
        this.items.add(new CoverStickerItem("E", -11221450));
        this.items.add(new CoverStickerItem("E1", 2002044470,
                new CoverStickerWithIcon(R.drawable.cover_sticker_icon_e1_logo,
                        R.drawable.cover_sticker_icon_e1_content_bg),
                R.drawable.cover_sticker_icon_e1));
        this.items.add(new CoverStickerItem("E2", 2002044470,
                new CoverStickerWithIcon(R.drawable.cover_sticker_icon_e2_logo,
                        R.drawable.cover_sticker_icon_e2_content_bg),
                R.drawable.cover_sticker_icon_e2));
        this.items.add(new CoverStickerItem("E3", 2002044470,
                new CoverStickerWithIcon(R.drawable.cover_sticker_icon_e3_logo,
                        R.drawable.cover_sticker_icon_e3_content_bg),
                R.drawable.cover_sticker_icon_e3));
        this.items.add(new CoverStickerItem("E4", 2002044470,
                new CoverStickerWithIcon(R.drawable.cover_sticker_icon_e4_logo,
                        R.drawable.cover_sticker_icon_e4_content_bg),
                R.drawable.cover_sticker_icon_e4));
        this.items.add(new CoverStickerItem("M", -38604));
        this.items.add(new CoverStickerItem("M1", 2013227316,
                new CoverStickerWithStroke(-15445263),
                R.drawable.cover_sticker_icon_m1));
        this.items.add(new CoverStickerItem("M2", 2013227316,
                new CoverStickerWithStroke(-53408),
                R.drawable.cover_sticker_icon_m2));
        this.items.add(new CoverStickerItem("M3", 2013227316,
                new CoverStickerWithStroke(-14408666),
                R.drawable.cover_sticker_icon_m3));
        this.items.add(new CoverStickerItem("M4", 2013227316,
                new CoverStickerWithStroke(-10214702),
                R.drawable.cover_sticker_icon_m4));
    }

    /**
     * Clears the selected flag of the item at selectedIndex and repaints its view only while that
     * view still shows the same item; an index out of range does nothing. selectedIndex itself is
     * not changed here.
     */
    private void refreshSelection() {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            CoverStickerItem coverStickerItem = this.items.get(this.selectedIndex);
            coverStickerItem.selected = false;
            if (this.selectedView != null) {
                View view = this.selectedView.get();
                if (view == null) {
                    return;
                }
                // A recycled row may now display another item, and repainting it would show the
                // wrong state.
                if (((CoverStickerListAdapter$Holder)view.getTag()).item == coverStickerItem) {
                    CoverStickerListAdapter.bindItem(view, coverStickerItem);
                    view.invalidate();
                    return;
                }
            }
            return;
        }
    }

    /**
     * Registering as the layer's listener lets the layer's delete button unselect the matching
     * row.
     */
    public final void attachLayer(CoverStickerLayer coverStickerLayer) {
        this.layer = coverStickerLayer;
        this.layer.setEventListener(this);
    }

    @Override
    public final void onStickerRemoved() {
        this.refreshSelection();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows are inflated once and recycled; the holder kept in the tag is rebound to each new
        // position.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.cover_sticker_list_item_view,
                    null);
            view.setTag(new CoverStickerListAdapter$Holder(view));
        }
        ((CoverStickerListAdapter$Holder) view.getTag())
                .bind(this.items.get(position));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CoverStickerItem coverStickerItem = this.items.get(position);
        // Header rows ignore clicks.
        if (coverStickerItem.sticker == null) {
            return;
        }
        // Clicking another row unselects the previous one first; clicking the selected row again
        // skips this and is toggled off below.
        if (this.selectedIndex != position) {
            this.refreshSelection();
        }
        coverStickerItem.selected = !coverStickerItem.selected;
        // E.g. clicking position 6 while position 1 is selected clears position 1, selects
        // position 6 and sets selectedIndex to 6; clicking position 6 again sets it back to -1.
        this.selectedIndex = !coverStickerItem.selected ? -1 : position;
        CoverStickerListAdapter.bindItem(view, coverStickerItem);
        view.invalidate();
        this.selectedView = new WeakReference<View>(view);
        if (this.layer != null) {
            // Unselecting clears the layer, which calls back onStickerRemoved; selectedIndex is
            // already -1 then, so that callback does nothing.
            if (!coverStickerItem.selected) {
                this.layer.setSticker(null);
                return;
            }
            // Replacing one sticker with another does not notify the listener, because only a null
            // sticker triggers onStickerRemoved.
            this.layer.setSticker(coverStickerItem.sticker);
        }
    }

}
