/*
 * Backs a list of phone contacts with a selection check icon per row. Rows are recycled through a
 * view holder. Each bind sets the avatar, name, number and current selection icon, and attaches a
 * click listener that toggles that person. The selected people are kept in a list, and
 * joinSelectedNumbers turns them into a semicolon-separated address string for an SMS invite.
 */
package com.meltavex.mobile.android.appCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends BaseAdapter {
    private List<PhonePerson> persons;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Membership uses PhonePerson.equals, which compares name, number and avatar. Two entries with
     * the same values therefore share one selection state.
     */
    private List<PhonePerson> selectedPersons = new ArrayList<PhonePerson>();
    /**
     * Incremented once per selected person on every joinSelectedNumbers call and never reset here,
     * so it adds up across repeated invites.
     */
    public int selectedCount;

    public PhoneContactAdapter(List<PhonePerson> list, Context context) {
        this.context = context;
        persons = list;
        inflater = LayoutInflater.from(context);
    }

    private void onSelectClick(PhonePerson phonePerson, Holder mHolder, View view) {
        this.toggleSelection(phonePerson, mHolder.selectIcon);
    }

    @Override
    public int getCount() {
        return this.persons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder mHolder;
        // A recycled row keeps its Holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.phone_item, null);
            mHolder = new Holder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (Holder) view.getTag();
        }
        this.bindView(this.persons.get(position), mHolder);
        // The listener is set again on every bind because a recycled row may now show a different
        // person.
        this.bindClickListener(mHolder, this.persons.get(position));
        return view;
    }

    private void bindView(PhonePerson PhonePerson, Holder Holder) {
        if (PhonePerson.avatarUrl != null) {
            Holder.image.loadImage(PhonePerson.avatarUrl);
        } else {
            // Contacts without a photo get the placeholder image, so a recycled row never keeps
            // the previous contact's avatar.
            Holder.image.setImageResource(R.drawable.ad_loading_img);
        }
        Holder.name.setText(PhonePerson.name);
        Holder.number.setText(PhonePerson.phoneNumber);
        // The icon is set from the selection list on each bind, so recycled rows do not show
        // another person's check state.
        Holder.selectIcon.setImageResource(selectedPersons.contains(PhonePerson)
                ? R.drawable.contact_selected : R.drawable.contact_no_selected);
    }

    private void bindClickListener(Holder mHolder, PhonePerson phonePerson) {
        mHolder.mainLayout.setOnClickListener(view -> onSelectClick(phonePerson, mHolder, view));
    }

    /**
     * Updates the passed icon right away, so the row changes without calling notifyDataSetChanged.
     */
    public void toggleSelection(PhonePerson PhonePerson, ImageView ImageView) {
        if (selectedPersons.contains(PhonePerson)) {
            selectedPersons.remove(PhonePerson);
            ImageView.setImageResource(R.drawable.contact_no_selected);
        } else {
            selectedPersons.add(PhonePerson);
            ImageView.setImageResource(R.drawable.contact_selected);
        }
    }

    /**
     * Example: selected numbers " 138 " and "139" give "138;139;" with a trailing separator, and
     * selectedCount grows by 2.
     */
    public String joinSelectedNumbers() {
        StringBuffer sb = new StringBuffer();
        for (PhonePerson person : selectedPersons) {
            sb.append(person.phoneNumber.trim());
            sb.append(";");
            selectedCount++;
        }
        return sb.toString();
    }

    static class Holder {
        AutoAttachRecyclingImageView image;
        TextView                     name;
        TextView                     number;
        ImageView                    selectIcon;
        RelativeLayout               mainLayout;

        Holder(View view) {
            this.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.phone_image);
            this.name = (TextView) view.findViewById(R.id.phone_name);
            this.number = (TextView) view.findViewById(R.id.phone_number);
            this.selectIcon = (ImageView) view.findViewById(R.id.imageView);
            this.mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        }
    }
}
