/*
 * Lets a developer view and pick a debug setting of the type named in the launching intent, either
 * from a preset list or through a custom entry at the list's foot. On create it copies the bundled
 * debug_config.xml asset to the path given in the intent, points DebugManager at that file, loads
 * items for the type and shows them through DebugConfigListAdapter. Type 1 is display only. Higher
 * types allow picking a row or the custom footer, and type 3 edits a talk host and two ports
 * instead of one string. The choice, tracked in selectedIndex, is written through
 * DebugManager.saveSetting when the save menu item is chosen and on every pause.
 */
package com.meltavex.mobile.android.debugtools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DebugConfigListActivity extends Activity{
    
    private static final String TAG = "DebugConfigListActivity";

    private DebugManager debugManager = null;
    /**
     * Setting type from the intent: 1 shows items read-only, 3 is the talk server, and any other
     * value above 1 holds a single string.
     */
    private int settingType;
    
    private ListView listView = null;
    private DebugConfigListAdapter adapter = null;
    private LayoutInflater inflater = null;
    
    private View customView = null;
    private View contentView = null;
    private EditText talkAddressEdit = null;
    private EditText talkHttpPortEdit = null;
    private EditText talkSocketPortEdit = null;
    private EditText customInfoEdit = null;
    private boolean customSelected = false;
    private int selectedIndex = -2; // -1 : custom setting, -2, not selected.
    
    private AdapterView.OnItemClickListener itemClickListener = null;
    private String configPath = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // A missing extra gives -1, and the title lookup below would then index -2. Callers must
        // pass a type of at least 1 that has a matching entry in debug_config_label.
        settingType = data.getIntExtra("config_setting_type", -1);
        String[] configTypes = getResources().getStringArray(R.array.debug_config_label);
        setTitle(configTypes[settingType-1]);
        this.debugManager = DebugManager.getInstance();
        this.configPath = data.getStringExtra("config_file_path");
        // The copy runs before setFilePath and setupContent, so loadItems reads the file just
        // written. Any existing file at the path is deleted first, so each launch starts from the
        // asset's contents.
        copyAssetToFile(configPath);
        debugManager.setFilePath(configPath);
        this.setupContent();
    }
    
    /**
     * Replaces the file at path with the debug_config.xml asset, creating missing parent
     * directories, and copies in 1024-char chunks with the default charset. The directory is cut
     * at the last '/', so path must contain one. An IOException is not reported and may leave the
     * file absent or partial.
     */
    private void copyAssetToFile(final String path){
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
        String dir = path.substring(0, path.lastIndexOf("/"));
        File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        AssetManager am = getAssets();
        InputStream in = null;
        InputStreamReader isr = null;
        FileOutputStream out = null;
        OutputStreamWriter osw = null;
        boolean copied = false;
        try{
            in = am.open("debug_config.xml");
            if(in == null){
                return;
            }
            isr = new InputStreamReader(in);
            
            out = new FileOutputStream(path);
            osw = new OutputStreamWriter(out);
            char[] buffer = new char[1024];
            int len = 0;
            while((len = isr.read(buffer)) != -1){
                osw.write(buffer, 0, len);
            }
            copied = true;
        }
        catch(IOException e){
            // a failed copy is dropped silently; the streams are closed below
        }
        finally{
            // On failure the streams are flushed and closed here. On success they stay open and
            // are closed after the block, so each path closes them once.
            if(!copied){
                try {
                    if(osw != null){
                        osw.flush();
                    }
                    if(in != null){
                        in.close();
                    }
                    if(isr != null){
                        isr.close();
                    }
                    if(out != null){
                        out.close();
                    }
                    if(osw != null){
                        osw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(!copied){
            return;
        }
        try {
            // Flushing before the raw stream is closed pushes chars still buffered in the writer
            // into the file.
            osw.flush();
            in.close();
            isr.close();
            out.close();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 初始化用户自定义界面
     */
    private void initCustomView(){
        customInfoEdit = (EditText) customView.findViewById(R.id.debug_custome_info);
        talkAddressEdit = (EditText) customView.findViewById(R.id.debug_custom_talk_address);
        talkHttpPortEdit = (EditText) customView.findViewById(R.id.debug_custom_talk_http_port);
        talkSocketPortEdit = (EditText) customView.findViewById(R.id.debug_custom_talk_socket_port);
        
        // Type 3 shows the three talk fields and hides the single-value field. Other types show
        // only the single field, which matches what saveConfig reads for each type.
        if(settingType == 3){
            customInfoEdit.setVisibility(View.GONE);
            talkAddressEdit.setVisibility(View.VISIBLE);
            talkHttpPortEdit.setVisibility(View.VISIBLE);
            talkSocketPortEdit.setVisibility(View.VISIBLE);
        }else{
            customInfoEdit.setVisibility(View.VISIBLE);
            talkAddressEdit.setVisibility(View.GONE);
            talkHttpPortEdit.setVisibility(View.GONE);
            talkSocketPortEdit.setVisibility(View.GONE);
        }
        
        TextView textView = (TextView) customView.findViewById(R.id.debug_custome_title);
        textView.setText(R.string.debug_custom_server_title);
        
        // Tapping the footer selects the custom entry (-1). Passing -1 to the adapter unchecks
        // every list row, because rows use positions 0 and up.
        customView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                selectedIndex = -1;
                RadioButton radioButton = (RadioButton) customView.findViewById(R.id.debug_custome_radiobtn);
                radioButton.setChecked(true);
                if(adapter != null && adapter.getCount() > 0){
                    adapter.setSelectedPosition(selectedIndex);
                    adapter.notifyDataSetChanged();
                }
                radioButton = (RadioButton) customView.findViewById(R.id.debug_custome_radiobtn);
                radioButton.setChecked(true);
                customView.invalidate();
            }
        });
        
        // Focusing any custom field also selects the custom entry, so typing a value is enough
        // without tapping the radio button.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) return;
                selectedIndex = - 1;
                RadioButton radioButton = (RadioButton) customView.findViewById(R.id.debug_custome_radiobtn);
                radioButton.setChecked(true);
                customView.invalidate();
            }
        };
        
        customInfoEdit.setOnFocusChangeListener(focusListener);
        talkAddressEdit.setOnFocusChangeListener(focusListener);
        talkHttpPortEdit.setOnFocusChangeListener(focusListener);
        talkSocketPortEdit.setOnFocusChangeListener(focusListener);
        
    }
    
    /**
     * The custom view is added as a list footer before the adapter is set. For type 1 the footer
     * is hidden and no item click listener is added, which leaves the list read-only.
     */
    private void setupContent(){
        customSelected = false;
        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.debug_tool_view, null);
        setContentView(this.contentView);
        customView = inflater.inflate(R.layout.debug_custom_view, null);
        listView = (ListView) contentView.findViewById(R.id.debug_info_listview);
        listView.addFooterView(this.customView);
        if(this.settingType > 1){
            this.initCustomView();
        }else{
            customView.setVisibility(View.GONE);
        }
        itemClickListener = new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // arg2 is the clicked row position, which saveConfig later uses as an index into
                // the manager's item list. The custom radio is cleared so that only one choice
                // shows as checked.
                selectedIndex = arg2;
                adapter.setSelectedPosition(selectedIndex);
                RadioButton radioButton = (RadioButton) customView.findViewById(R.id.debug_custome_radiobtn);
                radioButton.setChecked(false);
                customView.invalidate();
                adapter.notifyDataSetChanged();
            }
        };
        
        // Items must be loaded before the adapter is built, because the adapter keeps the list
        // returned here.
        debugManager.loadItems(this.settingType);
        if (this.settingType > 1) {
            listView.setOnItemClickListener(itemClickListener);
        }
        
        this.adapter = new DebugConfigListAdapter(this, debugManager.getItems().getItems(), this.settingType);
        listView.setAdapter(adapter);
        return;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 saves. Id 1 has no action of its own in onOptionsItemSelected.
        menu.add(0, 0, 0, R.string.config_save);
        menu.add(0, 1, 1, R.string.config_cancel);
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        debugManager.release();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()){
        case 0:
            saveConfig();
            
            break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because saving happens on every pause, the current choice is written whenever the screen
        // leaves the foreground, whether or not save was picked from the menu.
        saveConfig();
    }
    
    /**
     * Returns false without saving for type 1, and true otherwise, even when nothing was stored. A
     * row index of 0 or more uses that item's value, and -1 uses the custom fields. At -2 nothing
     * is saved unless customSelected is set and the custom radio is checked. Empty strings and a
     * null talk bundle are skipped rather than saved.
     */
    private boolean saveConfig(){
        if(this.settingType <= 1){
            return false;
        }
        if(this.settingType != 3){
            String value = null;
            if(customSelected || selectedIndex <= -2){
                if(customSelected && ((RadioButton)contentView.findViewById(R.id.debug_custome_radiobtn)).isChecked()){
                    value = customInfoEdit.getText().toString();
                }
            }else{
                if(selectedIndex == -1){
                    value = customInfoEdit.getText().toString();
                }else{
                    value = debugManager.getItems().getItems().get(selectedIndex).getDisplayText();
                }
            }
            Log.v("DebugConfigListActivity", "feng debugn value = " + value);
            if(!TextUtils.isEmpty(value)){
                Bundle bundle = new Bundle();
                bundle.putString(DebugInfoItem.KEY.COMMENT.name(), value);
                debugManager.saveSetting(settingType, bundle);
            }
        }else{
            Bundle bundle = null;
            if(customSelected || selectedIndex <= -2){
                if(customSelected && ((RadioButton)contentView.findViewById(R.id.debug_custome_radiobtn)).isChecked()){
                    bundle = buildTalkBundle();
                }
            }else{
                if(selectedIndex == -1){
                    bundle = buildTalkBundle();
                }else{
                    // A preset talk row saves the item's own extras bundle, which already holds
                    // the host and both ports under the KEY names.
                    bundle = debugManager.getItems().getItems().get(selectedIndex).getExtras();
                }
            }
            if(bundle != null){
                debugManager.saveSetting(this.settingType, bundle);
            }
        }
        
        return true;
    }
    
    private Bundle buildTalkBundle(){
        Bundle bundle = new Bundle();
        String host = talkAddressEdit.getText().toString();
        if(host.startsWith("http://")){
            host = host.substring(7);
        }
        String httpPort = talkHttpPortEdit.getText().toString();
        String socketPort = talkSocketPortEdit.getText().toString();
        if(TextUtils.isEmpty(host) || TextUtils.isEmpty(httpPort) || TextUtils.isEmpty(socketPort)){
            return null;
        }
        bundle.putString(DebugInfoItem.KEY.TALK_HOST.name(), host);
        try{
            bundle.putInt(DebugInfoItem.KEY.TALK_HTTP_PORT.name(), Integer.parseInt(httpPort));
            bundle.putInt(DebugInfoItem.KEY.TALK_SOCKET_PORT.name(), Integer.parseInt(socketPort));
        }catch(NumberFormatException e){
            return null;
        }
        
        return bundle;
    }
    
}
