/*
 * Uploads one log file to an Alibaba Cloud OSS bucket and, once the put succeeds, deletes every
 * file in that file's folder. Vlog's upload loop reuses a single instance, calling setFile and
 * setLogType before each uploadLog call, so the constructor's file and type act only as defaults.
 * Credentials come from a provider built once per instance against the upload auth host.
 */
package com.meltavex.mobile.utils.ossupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.NetConfig;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadRunable
{
    Context context = null;

    File file = null;

    String logType = null;

    DateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    String ossEndpoint = NetConfig.resolveUrl("https://oss-cn-beijing.aliyuncs.com");

    String logServerHost = NetConfig.resolveUrl("https://upload-auth.example");
    /**
     * Credentials are fetched from the auth server URL when the client needs them, not stored in
     * the app.
     */
    OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(logServerHost);

    public UploadRunable(Context context, File file, String logType){
        this.context = context;
        this.file = file;
        this.logType = logType;
    }    

    public File getFile(){
    	return file;
    }

    public void uploadLog(){
        Date currentDate = new Date(System.currentTimeMillis());
        String toPutObjPath = file.getAbsolutePath();
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 15 s each, with at most 5 concurrent requests and 2
        // retries after an error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // A new client is built on every upload call, using the shared credential provider.
        OSS oss = new OSSClient(Methods.getAppContext(), ossEndpoint, credentialProvider, conf);
        String objectKey = Variables.user_id + File.separator;
        String fileDate = dayFormat.format(file.lastModified());
        String logTypeParam = "and" + logType;

        // The key is user id, then the day the file was last modified, then "and" plus the type
        // plus the upload time and ".log"; for user 42 and type livelog this gives
        // 42/<yyyyMMdd>/andlivelog<yyyyMMddHHmmss>.log.
        objectKey += fileDate + File.separator + logTypeParam + timestampFormat.format(currentDate) + ".log";
        PutObjectRequest put = new PutObjectRequest("renren-log", objectKey, toPutObjPath);
        try {
            System.currentTimeMillis();
            // This call blocks until the put finishes or fails; on either caught exception nothing
            // is deleted, so the next round uploads the same file again.
            oss.putObject(put);

            File parentFile = file.getParentFile();

            // 上传成功后清空日志目录
            File [] logFiles = parentFile.listFiles();
            for(File logFile:logFiles){
            	logFile.delete();
            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
        }
    }

	public void setFile(File currentLogFile) {
		file = currentLogFile;		
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}
}
