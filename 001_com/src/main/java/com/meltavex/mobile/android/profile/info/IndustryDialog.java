/*
 * Shows a two-column picker of industries and their jobs, built from a server JSON response. The
 * constructor inflates the layout, and parseIndustries fills the industries list and a lookup map
 * keyed by job_num, so getJobDescription works even if the dialog is never shown. When the dialog
 * is shown, onCreate finds the two lists and setupViews binds FirstAdapter to the industries and
 * DataAdapter to the chosen industry's jobs, preselecting the first industry. Tapping an industry
 * swaps the job list; tapping a job reports the industry name, job name and job_num to the
 * listener given to setListener.
 */
package com.meltavex.mobile.android.profile.info;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryDialog extends Dialog {

    private ListView provinceList;
    private ListView cityList;
    private List<Industry> industries = new ArrayList<Industry>();

    /**
     * Keyed by job_num across all industries; when a job_num repeats, only the last parsed entry
     * is kept.
     */
    private HashMap<Long, JobInfo> jobInfos = new HashMap<>();

    private FirstAdapter industryAdapter;
    private DataAdapter jobAdapter;

    /**
     * Track the current industry row; selectedIndustry is the name the listener receives along
     * with the tapped job.
     */
    private int selectedIndex;
    private String selectedIndustry;
    private String selectedJob;

    /**
     * After parsing, these hold the names of the last industry and last job read, not any user
     * selection.
     */
    public String currentIndustryName;
    public String currentJobName;

    private View contentView;

    OnIndustrySelectedListener listener = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public IndustryDialog(Context context, JSONObject response, View.OnClickListener
            onLeftButton,
                        DialogInterface.OnClickListener onRightButton) {
        // The content view is inflated here but only attached in onCreate; parsing runs in the
        // constructor, before any list view exists.
        super(context, R.style.RenrenConceptDialog);
        setCanceledOnTouchOutside(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.vc_0_0_1_profile_cities,
                null);
        parseIndustries(response);
    }

    /**
     * Expects {industries:[{industry_name, jobs:[{job_name, job_num}]}]}. Each industry is added
     * to the list before its jobs are read, so a JSONException partway through stops parsing but
     * keeps everything read so far, possibly an industry with only some of its jobs. A missing
     * industries key leaves both collections empty.
     */
    private void parseIndustries(JSONObject response) {
        try {
            JSONArray industries = response.getJSONArray("industries");
            for (int i = 0; i < industries.length(); i++) {
                Industry industry = new Industry();
                JSONObject industryJson = industries.getJSONObject(i);
                industry.name = currentIndustryName = industryJson.getString("industry_name");
                this.industries.add(industry);
                JSONArray jobs = industryJson.getJSONArray("jobs");
                for (int j = 0; j < jobs.length(); j++) {
                    Job job = new Job();
                    JSONObject jobJson = jobs.getJSONObject(j);
                    currentJobName = jobJson.getString("job_name");
                    int jobIdInner = jobJson.getInt("job_num");
                    job.name = currentJobName;
                    job.jobNum = jobIdInner;
                    industry.jobs.add(job);
                    JobInfo info = new JobInfo();
                    info.jobName = currentJobName;
                    info.industryName = this.currentIndustryName;
                    jobInfos.put((long) jobIdInner, info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the ListViews found in onCreate. With at least one industry, row 0 is checked and its
     * jobs are shown, so a job tapped before any industry tap is reported with the first
     * industry's name.
     */
    private void setupViews() {
        industryAdapter = new FirstAdapter();
        jobAdapter = new DataAdapter();
        provinceList.setAdapter(industryAdapter);
        cityList.setAdapter(jobAdapter);
        industryAdapter.refresh();
        provinceList.setItemChecked(0, true);
        if (industryAdapter.getCount() > 0) {
            jobAdapter.setJobs(industries.get(0).jobs);
            selectedIndustry = industries.get(0).name;
            selectedIndex = 0;
        }

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                Industry p = industries.get(postion);
                List<Job> citys = p.jobs;
                selectedIndex = postion;
                jobAdapter.setJobs(citys);
                provinceList.setItemChecked(postion, true);
                selectedIndustry = industries.get(postion).name;
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                Job city = (Job) jobAdapter.getItem(postion);
                selectedJob = city.name;
                // The listener is only called on a job tap, and the dialog does not dismiss itself
                // here.
                if (listener != null) {
                    listener.onIndustrySelected(selectedIndustry, selectedJob, city.jobNum);
                }
            }
        });
    }

    /**
     * Reads the map built during parsing. For example, an industry "IT" holding job_num 12 named
     * "Developer" gives "IT-Developer"; an unknown number gives the fallback string.
     */
    public String getJobDescription(long jobNum) {
        String jobDes;
        if (jobInfos.containsKey(jobNum)) {
            String jobName = jobInfos.get(jobNum).jobName;
            jobDes = jobInfos.get(jobNum).industryName + "-" + jobName;
        } else {
            jobDes = "其他";
        }
        return jobDes;
    }

    public void setListener(OnIndustrySelectedListener l) {
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // The layout's list ids are named for provinces and cities, but here they hold industries
        // and jobs. Single choice mode lets setItemChecked highlight one row at a time.
        provinceList = (ListView) findViewById(R.id.provincelist);
        cityList = (ListView) findViewById(R.id.citylist);
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceList.setItemsCanFocus(true);
        cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setupViews();
    }

    class Industry {
        public String name;
        public List<Job> jobs = new ArrayList<Job>();
    }

    class Job {
        public String name;
        public int jobNum;
    }

    public interface OnIndustrySelectedListener {
        public void onIndustrySelected(String industry, String job, long jobNum);
    }

    public class JobInfo {
        public String jobName;
        public String industryName;
    }

    /**
     * Reads the dialog's industries list directly. Every row id is 0, so ids cannot tell rows
     * apart.
     */
    private class FirstAdapter extends BaseAdapter {
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return industries.size();
        }

        @Override
        public Object getItem(int arg0) {
            return industries.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // Holder pattern: a new row stores its TextView in the tag and a recycled row reads it
            // back, so findViewById runs once per row view.
            ViewHolder vh;
            if (arg1 == null) {
                arg1 = View.inflate(getContext(), R.layout.vc_0_0_1_cities_item_01, null);
                vh = new ViewHolder();
                vh.label = (TextView) arg1.findViewById(R.id.text01);
                arg1.setTag(vh);
            } else {
                vh = (ViewHolder) arg1.getTag();
            }
            vh.label.setText(industries.get(arg0).name);
            return arg1;
        }

        class ViewHolder {
            TextView label;
        }
    }

    /**
     * Holds its own copy of the current industry's jobs, which the job column displays.
     */
    private class DataAdapter extends BaseAdapter {
        private List<Job> jobs = new ArrayList<Job>();

        /**
         * @param data the data to set
         */
        public void setJobs(List<Job> data) {
            // Clearing and copying, instead of keeping the passed list, means this adapter never
            // shares the Industry's list; notifyDataSetChanged then redraws the job column.
            jobs.clear();
            jobs.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int arg0) {
            return jobs.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder vh;
            if (arg1 == null) {
                arg1 = View.inflate(getContext(), R.layout.vc_0_0_1_cities_item_01, null);
                vh = new ViewHolder();
                vh.label = (TextView) arg1.findViewById(R.id.text01);
                arg1.setTag(vh);
            } else {
                vh = (ViewHolder) arg1.getTag();
            }
            vh.label.setText(jobs.get(arg0).name);
            return arg1;
        }

        class ViewHolder {
            TextView label;
        }
    }
}
