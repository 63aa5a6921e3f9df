/*
 * Shows a dialog with two linked single-choice lists built from the supplied
 * CitiesDataHelper.FirstClass entries. Picking a row in the first list replaces the second list's
 * contents with that entry's cities. Picking a city reports the province name, city name and
 * cityNum to the registered OnCitySelectedListener. The constructor inflates the layout and copies
 * the data; onCreate sets the content view and finds both lists, and only then does setupLists
 * attach adapters and click handlers and preselect the first entry.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class CitiesDialog extends Dialog {

       private ListView provinceList;

       private ListView cityList;

       private FirstAdapter firstAdapter;

       private DataAdapter dataAdapter;

       private String selectedProvince;

       private String selectedCity;

       private int selectedProvinceIndex;

       /**
        * The dialog's own copy of the constructor data. The first list's adapter and both click
        * handlers index into it by row position, so a position always maps to the same entry.
        */
       private List<CitiesDataHelper.FirstClass> firstClasses = new ArrayList<CitiesDataHelper.FirstClass>();
       /**
        * Null until setOnCitySelectedListener is called. City clicks before that still update
        * selectedCity but are reported to no one.
        */
       OnCitySelectedListener citySelectedListener = null;

       private View contentView;

       public CitiesDialog(final Context context, List<CitiesDataHelper.FirstClass> datas, View.OnClickListener leftC, DialogInterface.OnClickListener rightC) {
           super(context, R.style.RenrenConceptDialog);
           this.setCanceledOnTouchOutside(true);
           // Inflated at construction, but attached only when onCreate calls setContentView.
           contentView = LayoutInflater.from(context).inflate(R.layout.vc_0_0_1_profile_cities, null);

           firstClasses.addAll(datas);
       }

       /**
        * Must run after onCreate has looked up both lists, because it uses them at once. With an
        * empty data list the city list stays empty and selectedProvince stays null.
        */
       private void setupLists() {
           firstAdapter = new FirstAdapter();
           dataAdapter = new DataAdapter();
           provinceList.setAdapter(firstAdapter);
           cityList.setAdapter(dataAdapter);

           firstAdapter.refresh();
           provinceList.setItemChecked(0, true);
           if (firstAdapter.getCount() > 0) {
               // Preload the first entry's cities so the second list matches the row checked above
               // before any click.
               dataAdapter.setCities(firstClasses.get(0).cities);

               selectedProvince = firstClasses.get(0).name;
               selectedProvinceIndex = 0;
           }

           provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

               @Override
               public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

                   List<CitiesDataHelper.SecondClass> cities = firstClasses.get(position).cities;
                   selectedProvinceIndex = position;
                   // Replaces the whole city list, so an earlier city choice is not carried over
                   // and the next city click reports this province's name.
                   dataAdapter.setCities(cities);
                   provinceList.setItemChecked(position, true);

                   selectedProvince = firstClasses.get(position).name;
               }
           });
           cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

               @Override
               public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                   // The position indexes the adapter's current copy of cities, so the item always
                   // belongs to the province chosen last.
                   CitiesDataHelper.SecondClass item = (CitiesDataHelper.SecondClass) dataAdapter.getItem(arg2);
                   selectedCity = item.name;
                   if (citySelectedListener != null) {
                       citySelectedListener.onCitySelected(selectedProvince, selectedCity, item.cityNum);
                   }
               }
           });
       }
       public void setOnCitySelectedListener(OnCitySelectedListener l) {
           citySelectedListener = l;
       }

       public interface OnCitySelectedListener {

           public void onCitySelected(String first, String second, long cityCode);
       }

       @Override
       protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(contentView);

           // findViewById finds these only after setContentView has attached contentView, so the
           // lookups must follow it.
           provinceList = (ListView) findViewById(R.id.provincelist);
           cityList = (ListView) findViewById(R.id.citylist);
           provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
           provinceList.setItemsCanFocus(true);//接收焦点
           cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
           setupLists();
       }
       /**
        * Caches the row's TextView in the view tag so recycled rows skip findViewById. Both
        * adapters inflate the same row layout, so any recycled view they get back carries a
        * holder.
        */
       private class ViewHolder {
           TextView textView;
       }

       private class FirstAdapter extends BaseAdapter {

           public void refresh() {
               notifyDataSetChanged();
           }

           @Override
           public int getCount() {
               return firstClasses.size();
           }

           @Override
           public Object getItem(int position) {
               return firstClasses.get(position);
           }

           @Override
           public long getItemId(int position) {

               // Every row reports id 0; the click handlers rely on positions, not ids.
               return 0;
           }

           @Override
           public View getView(final int position, View convertView, ViewGroup parent) {
               ViewHolder holder;
               if (convertView == null) {
                   convertView = View.inflate(getContext(), R.layout.vc_0_0_1_cities_item_01, null);
                   holder = new ViewHolder();
                   holder.textView = (TextView) convertView.findViewById(R.id.text01);
                   convertView.setTag(holder);
               } else {
                   holder = (ViewHolder) convertView.getTag();
               }
               holder.textView.setText(firstClasses.get(position).name);
               return convertView;
           }
       }

       private class DataAdapter extends BaseAdapter {
           private List<CitiesDataHelper.SecondClass> cities = new ArrayList<CitiesDataHelper.SecondClass>();

           /**
            * Copies the given list rather than keeping it, so later changes to the caller's list
            * do not affect the rows; a null argument throws at addAll. notifyDataSetChanged then
            * redraws the city list.
            */
           public void setCities(List<CitiesDataHelper.SecondClass> da) {
               cities.clear();
               cities.addAll(da);
               notifyDataSetChanged();
           }

           @Override
           public int getCount() {
               return cities.size();
           }

           @Override
           public Object getItem(int position) {
               return cities.get(position);
           }

           @Override
           public long getItemId(int position) {
               return 0;
           }

           @Override
           public View getView(final int position, View convertView, ViewGroup parent) {
               ViewHolder holder;
               if (convertView == null) {
                   convertView = View.inflate(getContext(), R.layout.vc_0_0_1_cities_item_01, null);
                   holder = new ViewHolder();
                   holder.textView = (TextView) convertView.findViewById(R.id.text01);
                   convertView.setTag(holder);
               } else {
                   holder = (ViewHolder) convertView.getTag();
               }
               holder.textView.setText(cities.get(position).name);
               return convertView;
           }
       }
}
