/*
 * Bottom popup with three linked wheels that picks a start time at least ten minutes ahead: day
 * (today, tomorrow or the day after), hour, and quarter-hour. setData fills the wheels from the
 * current clock and stores the earliest allowed hour and quarter in mHours and minutes. The
 * selection listeners on the first two wheels use that state to rebuild the lists of the wheels
 * below them. On submit, onClick rebuilds the same lists to turn the wheel indexes back into a
 * label and a Calendar time. It rejects anything earlier than now plus ten minutes, then passes
 * the indexes, label and epoch milliseconds to OnItemClickListener and dismisses the popup.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.views.pickers.adapter.ArrayWheelAdapter;
import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.meltavex.mobile.android.accompanyplay.views.pickers.lib.WheelView;
import com.meltavex.mobile.android.accompanyplay.views.pickers.listener.OnItemSelectedListener;
import com.meltavex.mobile.android.network.talk.utils.L;

import java.util.ArrayList;
import java.util.Calendar;

public class CheckCompanyPlayTimePickerView extends BaseBottomPopupWindow {

    private TextView tvPopuBaseTitle;
    private TextView tvPopuBaseTitleSubmitl;

    private WheelView wvPopuCheckCompanyPlayPicker01;
    WheelView wvPopuCheckCompanyPlayPicker02;
    WheelView wvPopuCheckCompanyPlayPicker03;

    private CheckCompanyPlayTimePickerView.OnItemClickListener onItemClickListener;


    /**
     * Uses tvPopuBaseTitle, and through setData the three wheels, right after super(context), so
     * initView must already have bound these fields by then.
     */
    public CheckCompanyPlayTimePickerView(Context context, String title) {
        super( context );
        tvPopuBaseTitle.setText(title);
        setData();
    }

    /**
     * Does not call setData, so the caller must call it before the popup is used; until then
     * mHours and minutes stay at 0.
     */
    public CheckCompanyPlayTimePickerView(Context context) {
        super( context );
    }

    /**
     * Day labels; their indexes 0, 1 and 2 are the day offsets that getDay, getMonth and getYear
     * add to the current time.
     */
    private ArrayList<String> getFirstTimeData(){
        ArrayList<String> dataFirst = new ArrayList<String>();
        dataFirst.add("今天");
        dataFirst.add("明天");
        dataFirst.add("后天");
        return dataFirst;
    }

     /**
      * Hour labels from mHour through 23, with a leading zero below 10. For example, 8 gives 08 to
      * 23 (16 items), while 24 or more gives an empty list, which onClick treats as no time left
      * today.
      */
     final ArrayList<String> getSecondTimeData(int mHour){
        ArrayList<String> dataSecond = new ArrayList<String>();
        String str;
        for(int i =mHour;i<24;i++){
            if(i<10){
                str = "0" + String.valueOf(i);
                dataSecond.add(str);
            }else{
                dataSecond.add(String.valueOf(i));
            }
        }
        return dataSecond;
    }

     /**
      * All four quarter labels, used for every day after today and for every hour of today except
      * the first one.
      */
     final ArrayList<String> getThirdTimeData(){
        ArrayList<String> dataThird = new ArrayList<String>();
        dataThird.add("00");
        dataThird.add("15");
        dataThird.add("30");
        dataThird.add("45");
        return dataThird;
    }

     /**
      * The cases have no break, so each case adds its own quarter and then every later one: 2
      * gives 30 and 45, and 0 gives all four. Any value outside 0 to 3 gives an empty list.
      */
     final ArrayList<String> getThirdTimeDataForNow(int mm){
        ArrayList<String> dataThird = new ArrayList<String>();
        switch (mm){
            case 0:
                dataThird.add("00");
            case 1:
                dataThird.add("15");
            case 2:
                dataThird.add("30");
            case 3:
                dataThird.add("45");
            default:
                break;
        }
         return dataThird;
     }

     /**
      * State shared by setData, both listeners and onClick. firstCheck is the selected day index
      * and stays at its default 0 until the day wheel reports a change. mHours is the earliest
      * selectable hour today. minutes is the quarter index passed to getThirdTimeDataForNow.
      */
     int firstCheck;
     int mHours;
     int minutes;

    public void setData(){
        //第一级wheel
        wvPopuCheckCompanyPlayPicker01.setTextSize( 18.0f );
        wvPopuCheckCompanyPlayPicker02.setTextSize( 18.0f );
        wvPopuCheckCompanyPlayPicker03.setTextSize(18.0f);
        ArrayWheelAdapter mAdapter = new ArrayWheelAdapter(getFirstTimeData());
        wvPopuCheckCompanyPlayPicker01.setAdapter( mAdapter);//设置第一级wheel的adapter

        //获取当前时间10分钟后所在的15分钟时间段
        int mHour = AccompanyPlayDateUtils.getInstance().getIntHour(System.currentTimeMillis());
        int mm = AccompanyPlayDateUtils.getInstance().getIntMinute(System.currentTimeMillis());
        //---10分钟后
        mm = mm +10;
        //---计算
        int third = 0;
        // mm can reach 69 here. For example, at 14:37, mm is 47, so the hour rolls to 15 with
        // third 0, which allows all four quarters. At 14:22, mm is 32, giving third 3, so only
        // 14:45 is offered. At 14:03, mm is 13, giving third 1, so 15, 30 and 45 are offered. From
        // 23:36 on, the hour becomes 24 and today has no hours left.
        if(mm>45){//---大于45分,则进位到下一个小时
            mHour = mHour + 1;
        }else if(mm>30){//正好在30-45分之间
            third = 3;
        }else if(mm>15){//正好在15-30分之间
            third =2;
        }else{//正好在0-15分之间
            third = 1;
        }
        // The day wheel starts on today, matching firstCheck's default of 0, so the hour and
        // quarter wheels start with today's limited lists.
        wvPopuCheckCompanyPlayPicker01.setCurrentItem(0);
        mHours = mHour;
        minutes = third;
        //第二级wheel
        ArrayWheelAdapter mAdapterCompanyPlaySecondTime = new ArrayWheelAdapter(getSecondTimeData(mHours));
        wvPopuCheckCompanyPlayPicker02.setAdapter(mAdapterCompanyPlaySecondTime );
        wvPopuCheckCompanyPlayPicker02.setCurrentItem(0);//初始值设为0
        // Created before the day wheel's listener so that the listener can refill the same adapter
        // the quarter wheel receives further down.
        ArrayWheelAdapter mAdapterCompanyPlayThirdTime = new ArrayWheelAdapter(getThirdTimeDataForNow(minutes));

        // Changing the day rebuilds both lower wheels. Today starts the hours at mHours and the
        // quarters at minutes; any other day offers 00 to 23 and all four quarters. Each lower
        // wheel returns to item 0, so the limited quarter list always goes with the first hour
        // shown.
        wvPopuCheckCompanyPlayPicker01.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                firstCheck = index;
                L.logValues("选择的",index);
                ArrayList<String> da = null;
                if(index == 0 ){
                        da = getSecondTimeData(mHours);
                }else{
                    da = getSecondTimeData(0);
                }
                // The adapter's list is replaced before the wheel's notifyData, and
                // setCurrentItem(0) keeps the index inside the new list, which may be shorter.
                mAdapterCompanyPlaySecondTime.notifyData(da);
                wvPopuCheckCompanyPlayPicker02.notifyData();
                wvPopuCheckCompanyPlayPicker02.setCurrentItem(0);//初始值设为0
                mAdapterCompanyPlayThirdTime.notifyData(index == 0 ? getThirdTimeDataForNow(minutes) : getThirdTimeData());
                wvPopuCheckCompanyPlayPicker03.notifyData();
                wvPopuCheckCompanyPlayPicker03.setCurrentItem(0);//初始值设为0
            }
        });

        //第三级联动wheel

        wvPopuCheckCompanyPlayPicker03.setAdapter(mAdapterCompanyPlayThirdTime );
        wvPopuCheckCompanyPlayPicker03.setCurrentItem(0);//初始值设为0
        //---第二个监听
        wvPopuCheckCompanyPlayPicker02.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                L.logValues("2选择的",index);

                ArrayList<String> da = null;
                if(firstCheck == 0 && index == 0){
                    da = getThirdTimeDataForNow(minutes);
                }else{
                    da = getThirdTimeData();
                }
                mAdapterCompanyPlayThirdTime.notifyData(da);
                wvPopuCheckCompanyPlayPicker03.notifyData();
                wvPopuCheckCompanyPlayPicker03.setCurrentItem(0);//初始值设为0
            }
        });

    }

    /**
     * 获取某天是当月的第几日
     * @param index 今天(0)、明天(1)、后天(2)
     * @return 当月的第几日
     */
    private int getDay(int index){
        long mm = System.currentTimeMillis();
        // Moves the current time forward by whole 24-hour days: index 1 adds one day, while 2 and
        // any other value add two. getMonth and getYear repeat this, so a day that crosses a month
        // or year end reports the matching month and year. Each of the three reads the clock
        // separately.
        switch (index ){
            case 0:
                break;
            case 1:
                mm = mm + 24*60*60*1000L;
                break;
            case 2:
            default:
                mm = mm + 24*60*60*1000L + 24*60*60*1000L;
                break;
        }
        return AccompanyPlayDateUtils.getInstance().getIntDay(mm);
    }
    /**
     * Same day offset as getDay, returning the month that AccompanyPlayDateUtils reports for that
     * moment.
     */
    private int getMonth(int index){
        long mm = System.currentTimeMillis();
        switch (index ){
            case 0:
               break;
            case 1:
                mm = mm + 24*60*60*1000L;
                break;
            case 2:
            default:
                mm = mm + 24*60*60*1000L + 24*60*60*1000L;
                break;
        }
        return AccompanyPlayDateUtils.getInstance().getIntMonth(mm);
    }
    /**
     * Same day offset as getDay, returning the year for that moment.
     */
    private int getYear(int index){
        long mm = System.currentTimeMillis();
        switch (index ){
            case 0:
                break;
            case 1:
                mm = mm + 24*60*60*1000L;
                break;
            case 2:
            default:
                mm = mm + 24*60*60*1000L + 24*60*60*1000L;
                break;
        }
        return AccompanyPlayDateUtils.getInstance().getIntYear(mm);
    }

    @Override
    protected int getContentViews() {
                return R.layout.view_popu_check_company_play_picker;
    }

    @Override
    protected void initView(View view) {
        // Binds the title, the submit button and the three wheels; the title constructor and
        // setData depend on these fields being set.
        tvPopuBaseTitle = (TextView) view.findViewById(R.id.tv_popu_base_title);
        tvPopuBaseTitleSubmitl = (TextView) view.findViewById(R.id.tv_popu_base_submit);
         wvPopuCheckCompanyPlayPicker01 = (WheelView) view.findViewById(R.id.wv_popu_check_company_play_picker01);
        wvPopuCheckCompanyPlayPicker02 = (WheelView) view.findViewById(R.id.wv_popu_check_company_play_picker02);
        wvPopuCheckCompanyPlayPicker03 = (WheelView) view.findViewById(R.id.wv_popu_check_company_play_picker03);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the submit button is wired, and its clicks reach onClick below.
        tvPopuBaseTitleSubmitl.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        super.onClick( v );
        if (v.getId() == R.id.tv_popu_base_submit) {
            if (wvPopuCheckCompanyPlayPicker01 == null || wvPopuCheckCompanyPlayPicker02 ==null) {
                return;
            }
            if (wvPopuCheckCompanyPlayPicker03 ==null) {
                return;
            }
            // a is the day index, b the hour index and c the quarter index. They are read back
            // through the same list builders the listeners use, so the rules for which list
            // applies must stay the same as in setData's listeners.
            int a = wvPopuCheckCompanyPlayPicker01.getCurrentItem();
            int b = wvPopuCheckCompanyPlayPicker02.getCurrentItem();
            int c = wvPopuCheckCompanyPlayPicker03.getCurrentItem();
            // When no hours are left today (mHours is 24 or more), a today selection is refused
            // before the empty hour list would be indexed.
            if(a==0 && getSecondTimeData(mHours).isEmpty()){
                Toast.makeText(context, "不可选择过去的时间", Toast.LENGTH_LONG).show();
                return;
            }
            String showTimeString;
            // For example, a=1, b=9 and c=2 read 明天, 09 and 30 from the day list, the full hour
            // list and the full quarter list, giving the label 明天  09:30.
            if(a==0){
                // 如果b=0
                if(b==0){
                    showTimeString =getFirstTimeData().get(a)+"  "+getSecondTimeData(mHours ).get(b)+":"+getThirdTimeDataForNow(minutes).get(c);
                }else{
                    showTimeString =getFirstTimeData().get(a)+"  "+getSecondTimeData(mHours).get(b)+":"+getThirdTimeData().get(c);
                }
            }else {
                showTimeString = getFirstTimeData().get(a)+"  "+getSecondTimeData(0 ).get(b)+":"+getThirdTimeData().get(c);
            }
            //---时间
            long time;
            Calendar cal = Calendar.getInstance();
            if(a==0){
                // 如果b=0
                if(b==0){
                    // Calendar months count from zero, hence the -1 on getMonth. This
                    // five-argument set leaves the seconds and milliseconds taken from
                    // Calendar.getInstance() unchanged.
                    cal.set(getYear(a),getMonth(a)-1,getDay(a),Integer.parseInt(getSecondTimeData(mHours).get(b)),Integer.parseInt(getThirdTimeDataForNow(minutes).get(c)));
                }else{
                    cal.set(getYear(a),getMonth(a)-1,getDay(a),Integer.parseInt(getSecondTimeData(mHours).get(b)),Integer.parseInt(getThirdTimeData().get(c)));
                }
            }else {
                cal.set(getYear(a),getMonth(a)-1,getDay(a),Integer.parseInt(getSecondTimeData(0).get(b)),Integer.parseInt(getThirdTimeData().get(c)));
            }
            time = cal.getTime().getTime();
            // The chosen time must be at least ten minutes after now. The wheel lists were built
            // when setData ran, so this check also catches time that has passed while the popup
            // was open.
            long minTime = System.currentTimeMillis()+10*60*1000L;//十分钟
            if(time<minTime){
                Toast.makeText(context, "不可选择过去的时间", Toast.LENGTH_LONG).show();
                return;
            }
            String stringDate03 = AccompanyPlayDateUtils.getInstance().getStringDate(minTime,"yyyy-MM-dd HH:mm");
            String strDate = AccompanyPlayDateUtils.getInstance().getStringDate(time,"yyyy-MM-dd HH:mm");
            // The listener gets the three indexes, the display label and the time in epoch
            // milliseconds; the popup closes whether or not a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(a, b,c, showTimeString,  time );
            }
            dismiss();
        }
    }

    public void setOnItemClickListener(CheckCompanyPlayTimePickerView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id1, int id2, int id3, String showTimeString, long time);
    }

}
