/*
 * Downloads one URL on its own thread into the "gif/mount" cache folder and reports the local file
 * path to the listener. The file name is the URL's String.hashCode, so a file already at that path
 * skips the network entirely. Otherwise the body streams into a sibling "_l" temp file, which is
 * renamed onto the final name only after the whole response has been read, so a partly written
 * download is never at the final path.
 */
package com.meltavex.mobile.android.thread;

import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的线程。
 */
public class FileDownloadThread extends Thread {
    /**
     * Called on the download thread, not the UI thread, with the absolute path of the cached file.
     */
    public static interface OnDolowdFinishedListener{
        public void onDownloadFinished(String filePath);
    }
    public FileDownloadThread(String url, OnDolowdFinishedListener listener){
        super();
        this.url = url;
        this.listener = listener;
    }
    public String url;
    public OnDolowdFinishedListener listener;
    @Override
    public void run(){
        if(url==null) return ;
        HttpURLConnection conn = null;
        FileOutputStream output = null;
        File file = null;
        // Hash codes can be negative, so names such as "-12345" are possible.
        String fileName = String.valueOf(url.hashCode());
        String folderPath = Methods.getCacheDirPath("gif/mount")+"/";
        String filePath = folderPath+fileName;
        file = new File(filePath);
        if(file.exists()) {
            if(listener!=null){
                listener.onDownloadFinished(file.getAbsolutePath());
            }
            return ;
        }
        try{
            String tempFilePath = filePath+"_l";
            File tmpFile = new File(tempFilePath);
            output= new FileOutputStream(tmpFile);
            conn = (HttpURLConnection)new URL(url).openConnection();
            // Asks for the whole resource, starting at offset 0.
            conn.setRequestProperty("RANGE", "bytes=0-");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.connect();
            int code = conn.getResponseCode();
            // A non-2xx status ends the run without calling the listener; the finally block still
            // disconnects and closes the temp stream.
            if (code < 200 || code >= 300) {
                return ;
            }
            InputStream input = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = input.read(buffer))!=-1) {//每次读固定的东西
                output.write(buffer, 0,len);
            }
            output.flush();
            input.close();
            output.close();
            // The listener fires only if the rename succeeds, so a failed rename ends silently
            // with the data left in the "_l" file.
            if(tmpFile.renameTo(file) && listener!=null){
                listener.onDownloadFinished(file.getAbsolutePath());
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try{
                if (conn != null) {
                    conn.disconnect();
                }
                if (output != null) {
                    output.close();
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
