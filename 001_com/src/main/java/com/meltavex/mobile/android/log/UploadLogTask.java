/*
 * Collects error-level logcat output from the device, groups the lines of fatal crashes into
 * LogInfo records and uploads them. It runs as an AsyncTask, and doInBackground drives
 * checkAndUploadLogs. That method first reports the install if that has not been done yet. It then
 * checks a preference flag kept per client version: on the first run for a version it only clears
 * the logcat buffer and sets the flag; on later runs it reads the buffer through
 * collectLogcatErrors, uploads what gathered in the entries table and clears the buffer again.
 * setUploadUrl must be called before the task executes, because both network calls pass uploadUrl.
 */
package com.meltavex.mobile.android.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadLogTask extends AsyncTask<Object, Object, Object> implements LogCommands {
    /**
     * Cap on stored lines per entry: a line is appended while the list holds at most 15 lines, so
     * an entry can reach 16 lines.
     */
    private static int maxStackLines = 15;
    /**
     * Cap on entries: a new entry is created while the table holds at most 8, so up to 9 entries
     * can exist.
     */
    private static int maxEntries = 8;
    private String uploadUrl;
    /**
     * LogInfo records keyed by the text found between parentheses on a log line;
     * collectLogcatErrors fills it and the upload reads it. Hashtable values come out in no
     * defined order.
     */
    private Hashtable entries = new Hashtable();
    private Context context;
    /**
     * Id from the most recent line containing "FATAL EXCEPTION"; only lines carrying this id are
     * kept. It stays empty until the first such line is seen.
     */
    private String fatalThread = "";


    public UploadLogTask(Context context){

        this.context = context;

    }

    private String getUploadUrl() {
        return uploadUrl;
    }


    /**
     * Builds the argument array for Runtime.exec. Type 0 gives "logcat -c", which clears the
     * buffer. Type 1 gives "logcat -d -v time *:E", which dumps the current buffer once with
     * timestamps, keeps only error-level lines and exits. Any other type leaves just "logcat".
     */
    private static String[] buildLogcatCommand(int type) {
        List list = new ArrayList();

        list.add("logcat");

        switch (type) {
            case 0:
                list.add("-c");

                break;
            case 1:
                // 只导出错误级别的日志
                list.add("-d");
                list.add("-v");
                list.add("time");
                list.add("*:E");

                break;
        }

        return (String[])list.toArray(new String[list.size()]);
    }

    private String checkAndUploadLogs(){
        // The install report is sent only while Methods says it is unsent, and it is marked sent
        // only when the response's result is 1, so a report that fails is sent again on the next
        // run.
        if (!Methods.isInstallReported()) {
            ServiceProvider.reportInstall(Methods.getInstallInfo(), new INetResponse() {
                @Override
                public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        int result = (int) json.getNum("result");
                        if (result == 1) {
                            Methods.setInstallReported();
                        }
                    }
                }
            }, false, uploadUrl);
        }
        // 首次运行时只清空logcat缓存并记下标记，之后运行才收集并上传日志
        SharedPreferences pref = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // The flag key includes the client version, so after an upgrade the first run again only
        // clears the buffer; errors logged before that run are discarded rather than uploaded.
        boolean isInstallLogUploaded = pref.getBoolean(Variables.clientVersion + "_log", false);
        if (!isInstallLogUploaded) {
            clearLogcat();
            // commit writes synchronously, which blocks only the worker thread this runs on.
            pref.edit().putBoolean(Variables.clientVersion + "_log", true).commit();
        } else {
            // 收集日志
            collectLogcatErrors();
            // 上传日志并清空logcat缓存
            if (entries != null && entries.size() > 0) {
                // The array is filled before clearLogcat runs, so clearing the buffer does not
                // change what is sent.
                LogInfo[] logInfo = new LogInfo[entries.size()];
                entries.values().toArray(logInfo);
                ServiceProvider.uploadLogs(logInfo, new INetResponse() {
                    @Override
                    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, json)) {
                                // The result is read but nothing is stored from it, so the buffer
                                // is cleared below whether or not the upload succeeded.
                                json.getNum("result");
                            }
                        }
                    }
                }, uploadUrl);
            }
            // Clearing after each collection means the next run only sees errors logged after this
            // one.
            clearLogcat();
        }
        return null;
    }

    /**
     * Applies the per-line filtering of collectLogcatErrors to one line: it updates fatalThread
     * and either creates an entry in the shared table or appends to one.
     */
    private void parseLogLine(String tempData) {
        if (tempData.contains(")")) {
            String currentThread = tempData.substring(tempData.indexOf('(') + 1, tempData.indexOf(')'))
                    .trim();
            if (tempData.contains("FATAL EXCEPTION")) {
                fatalThread = currentThread;
            }
            if (currentThread.equals(fatalThread)) {
                String crashs = tempData.substring(tempData.indexOf("):") + 2).trim();
                if (!entries.containsKey(currentThread)) {
                    if (entries.size() <= maxEntries && tempData.contains("com.meltavex.mobile.android")) {
                        Pattern p = Pattern.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
                        Matcher m = p.matcher(tempData);
                        String time = "";
                        if (m.find()) {
                            time = m.group();
                        }
                        LogInfo logInfo = new LogInfo();
                        logInfo.setThreadId(currentThread);
                        logInfo.setTime(time);
                        logInfo.getLines().add(crashs);
                        entries.put(currentThread, logInfo);
                    }
                } else {
                    LogInfo l = (LogInfo) entries.get(currentThread);
                    if (l.getLines().size() <= maxStackLines) {
                        l.getLines().add(crashs);
                        entries.put(currentThread, l);
                    }
                }
            }

        }
    }

    /**
     * Returns the first MM-DD HH:MM:SS match in the line, without milliseconds, or an empty string
     * when there is no match.
     */
    private static String extractTimestamp(String tempData) {
        Pattern p = Pattern.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
        Matcher m = p.matcher(tempData);
        String time = "";
        if (m.find()) {
            time = m.group();
        }
        return time;
    }
    /**
     * Runs the same sequence as checkAndUploadLogs (install report, first-run flag check, then
     * collect, upload and clear) without a return value.
     */
    private void uploadLogs(){
        if (!Methods.isInstallReported()) {
            ServiceProvider.reportInstall(Methods.getInstallInfo(), new INetResponse() {
                @Override
                public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        int result = (int) json.getNum("result");
                        if (result == 1) {
                            Methods.setInstallReported();
                        }
                    }
                }
            }, false, uploadUrl);
        }
        // 首次运行时只清空logcat缓存并记下标记，之后运行才收集并上传日志
        SharedPreferences pref = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        boolean isInstallLogUploaded = pref.getBoolean(Variables.clientVersion + "_log", false);
        if (!isInstallLogUploaded) {
            clearLogcat();
            pref.edit().putBoolean(Variables.clientVersion + "_log", true).commit();
        } else {
            // 收集日志
            collectLogcatErrors();
            // 上传日志并清空logcat缓存
            if (entries != null && entries.size() > 0) {
                LogInfo[] logInfo = new LogInfo[entries.size()];
                entries.values().toArray(logInfo);
                ServiceProvider.uploadLogs(logInfo, new INetResponse() {
                    @Override
                    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, json)) {
                                json.getNum("result");
                            }
                        }
                    }
                }, uploadUrl);
            }
            clearLogcat();
        }
    }

    /**
     * Reads the dumped error-level buffer line by line and builds entries. With the "-v time"
     * format a line looks like "MM-DD HH:MM:SS.mmm E/AndroidRuntime( 1234): FATAL EXCEPTION:
     * main". The text between the first '(' and the first ')', here "1234", is the id, and the
     * message is everything after "):".
     */
    private void collectLogcatErrors() {
        try {
            Process process = Runtime.getRuntime().exec(buildLogcatCommand(1));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String tempData = "";
            while ((tempData = bufferedReader.readLine()) != null) {
                // Lines without ')' are skipped. A line whose first ')' comes before its first '('
                // makes substring throw; the catch below then ends the loop, and the entries
                // gathered so far are kept.
                if (tempData.contains(")")) {
                    String currentThread = tempData.substring(tempData.indexOf('(') + 1, tempData.indexOf(')'))
                            .trim();
                    if (tempData.contains("FATAL EXCEPTION")) {
                        fatalThread = currentThread;
                    }
                    // Once a fatal id is set, every later line with the same id is treated as part
                    // of that crash, whatever its tag.
                    if (currentThread.equals(fatalThread)) {
                        String crashs = tempData.substring(tempData.indexOf("):") + 2).trim();
                        if (!entries.containsKey(currentThread)) {
                            // A new entry starts only at a line that names the app's own package,
                            // so a crash whose lines never name it produces nothing. The "FATAL
                            // EXCEPTION" line itself is stored only if it also names that package.
                            if (entries.size() <= maxEntries && tempData.contains("com.meltavex.mobile.android")) {
                                Pattern p = Pattern.compile("\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}");
                                Matcher m = p.matcher(tempData);
                                String time = "";
                                if (m.find()) {
                                    time = m.group();
                                }
                                LogInfo logInfo = new LogInfo();
                                logInfo.setThreadId(currentThread);
                                logInfo.setTime(time);
                                logInfo.getLines().add(crashs);
                                entries.put(currentThread, logInfo);
                            }
                        } else {
                            // Later lines for an existing id go into the same LogInfo, so repeated
                            // crashes under one id share one entry.
                            LogInfo l = (LogInfo) entries.get(currentThread);
                            if (l.getLines().size() <= maxStackLines) {
                                l.getLines().add(crashs);
                                entries.put(currentThread, l);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {

            // Exec or read failures are only printed; the caller still uploads whatever entries
            // were built.
            e.printStackTrace();
        }

    }

    /**
     * Runs on the AsyncTask worker thread. params are ignored, and no outcome is passed back to
     * the UI thread.
     */
    @Override
    protected Object doInBackground(Object... params) {
        checkAndUploadLogs();
        return null;
    }

    /**
     * Only the install-report part of the flow, with the same rule: it is marked sent only on
     * result 1.
     */
    private void reportInstall() {
        if (!Methods.isInstallReported()) {
            ServiceProvider.reportInstall(Methods.getInstallInfo(), new INetResponse() {
                @Override
                public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        int result = (int) json.getNum("result");
                        if (result == 1) {
                            Methods.setInstallReported();
                        }
                    }
                }
            }, false, uploadUrl);
        }
    }

    /**
     * Only the upload part of the flow; it neither collects first nor clears the buffer
     * afterwards.
     */
    private void uploadCollectedLogs() {
        if (entries != null && entries.size() > 0) {
            LogInfo[] logInfo = new LogInfo[entries.size()];
            entries.values().toArray(logInfo);
            ServiceProvider.uploadLogs(logInfo, new INetResponse() {
                @Override
                public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue != null && jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, json)) {
                            json.getNum("result");
                        }
                    }
                }
            }, uploadUrl);
        }
    }

    /**
     * exec starts the clear without waiting for the process to finish, and any failure to start it
     * is ignored.
     */
    private static void clearLogcat() {
        try {
            Runtime.getRuntime().exec(buildLogcatCommand(0));
        } catch (Exception ignored) {
        }
    }

    /**
     * Must be set before execute, because the URL is read on the worker thread when the requests
     * are made.
     */
    public final void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
