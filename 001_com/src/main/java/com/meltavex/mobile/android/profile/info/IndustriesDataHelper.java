/*
 * Unzips a SQLite database from the app assets into the app's databases directory, opens it, and
 * reads industries and jobs from it. The constructor asks extractDatabaseFromAssets to unzip
 * jobs_db.zip through unZipFile only when industry.db is missing, and opens the file only on
 * success, so the database field otherwise stays null. loadIndustries builds IndustryClass objects
 * that hold JobClass lists, and getIndustryAndJob maps one job number to an "industry-job" label.
 * Both link job.industry_id to industry._id with an offset of one, applied in opposite directions.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IndustriesDataHelper {
    private SQLiteDatabase database;
    private String databaseDir;
    private String databasePath;
    /**
     * Created by getInstance on its first call and never replaced, so later calls ignore their
     * Context.
     */
    private static IndustriesDataHelper instance;
    /**
     * Set by getIndustryAndJob and, being fields, kept between calls.
     */
    private String industryName;
    private String jobName;
    private String industryJobName;

    private IndustriesDataHelper(Context context) {
        // For example, package a.b gives /data/data/a.b/databases, with industry.db inside it.
        this.databaseDir = "/data/data/" + context.getPackageName() + File.separator + "databases" ;
        this.databasePath = this.databaseDir + File.separator + "industry.db";
        try {
            if (extractDatabaseFromAssets(context)) {
                this.database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs one query for all industries, then one more per industry for its jobs; JobClass.id
     * holds job_num.
     */
    private   List<IndustryClass> loadIndustries() {
        List<IndustryClass> industryList = new ArrayList<IndustryClass>();

        String sql1 = "select * from industry";
        Cursor cursor1 = this.database.rawQuery(sql1, null);
        if (cursor1 == null) return industryList;
        while (cursor1.moveToNext()) {
            int nameIndex1 = cursor1.getColumnIndex("name");
            int idIndex1 = cursor1.getColumnIndex("_id");

            int id = cursor1.getInt(idIndex1);
            // Job rows store the industry one below its _id: industry _id 3 loads jobs with
            // industry_id 2.
            id = id -1;
            String name = cursor1.getString(nameIndex1);
            String sql2 = "select * from job where industry_id = "+id;
            IndustryClass industryClass = new IndustryClass();
            List<JobClass> jobList = new ArrayList<JobClass>();

            Cursor cursor2 = this.database.rawQuery(sql2, null);
            // Without a job cursor, the industries collected so far are returned.
            if (cursor2 == null) return industryList;
            while (cursor2.moveToNext()) {
                int nameIndex2 = cursor2.getColumnIndex("name");
                int job_numIndex = cursor2.getColumnIndex("job_num");
                String job = cursor2.getString(nameIndex2);
                int job_num = cursor2.getInt(job_numIndex);

                JobClass jobClass = new JobClass();
                jobClass.id = job_num;
                jobClass.name = job;
                jobList.add(jobClass);
            }
            if (cursor2 != null) {
                cursor2.close();
            }

            industryClass.name = name;
            industryClass.list = jobList;
            industryList.add(industryClass);
        }
        if (cursor1 != null) {
            cursor1.close();
        }

        return industryList;
    }
    
    /**
     * Repeats the constructor's extract-and-open steps on the same paths.
     */
    private void initDatabase ( Context context ) {
        try {
            if (extractDatabaseFromAssets(context)) {
                this.database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the asset opens, whether or not the file already existed. An existing
     * industry.db is never overwritten, so a newer asset is not used until that file is gone.
     * unZipFile passes on its I/O errors after removing a partly written file, so they give false.
     */
    private boolean extractDatabaseFromAssets(Context context) throws IOException {
        boolean isSuccess = false;
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null ;
        try {
            inputStream = assetManager.open("jobs_db.zip");
            // copy des fichiers
            File file = new File( databasePath);
            // Entries are written under databaseDir, so the zip must hold industry.db at its top
            // level for the open to find it.
            if(!file.exists()) {
                unZipFile(inputStream, this.databaseDir);
            }
            isSuccess = true;

        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            // An IOException from close reaches the caller instead of turning into false.
            if (inputStream != null) inputStream.close();
        }
        return isSuccess;
    }
    
    private static IndustriesDataHelper getInstance ( Context context ) {
        if (instance == null) {
            instance = new IndustriesDataHelper(context);
        }
        return instance;
    }
    
    /**
     * For each job row with this job_num, records its name and the name of the industry whose _id
     * is industry_id + 1; if several rows match, the last names win, e.g. "Retail" and "Cashier"
     * give "Retail-Cashier".
     */
    private String getIndustryAndJob (Long job_number) {
        String sql = "select * from job where job_num = " + job_number;
        Cursor cursor1= this.database.rawQuery(sql, null);
        // This placeholder is returned only when a query gives no cursor; a query with no matching
        // rows still reaches the join below.
        if (cursor1 == null) return "未填写";
        while(cursor1.moveToNext()){
            int name = cursor1.getColumnIndex("name");
            jobName = cursor1.getString(name);
            int industry_id = cursor1.getColumnIndex("industry_id");
            int id = cursor1.getInt(industry_id);
            // Inverse of the minus-one step in loadIndustries: industry_id 2 looks up industry _id
            // 3.
            id = id + 1;
            String sql2 = "select * from industry where _id = "+id;;
            JobClass jobClass = new JobClass();

            Cursor cursor = this.database.rawQuery(sql2, null);
            if (cursor == null) return "未填写";
            while (cursor.moveToNext()) {
                int nameIndex2 = cursor.getColumnIndex("name");
                industryName = cursor.getString(nameIndex2);
                IndustryClass industryClass = new IndustryClass();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        
        industryJobName =  industryName + "-" + jobName ;
        
        return industryJobName;
    }


    /*
     * 参数 InputStream ins 为zip源文件输入流
     * 参数 String outPath 为目标文件路径
     */
    private static void unZipFile(InputStream ins,String outPath) throws IOException {

        // Writes each zip entry under outPath, making directories for directory entries and
        // copying file entries in 1024-byte chunks; on an I/O error it deletes the last file made
        // and rethrows.
        File f = null;
        FileOutputStream out = null;
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(ins);
            ZipEntry ze = null;
            byte[] buffer = new byte[1024];
            while ((ze = zin.getNextEntry()) != null) {
                f = new File(outPath);
                f.mkdir();
                if (ze.isDirectory()) {
                    //get the folder name
                    String dirstr = ze.getName();
                    // Directory entry names end with a slash, which is cut here: "sub/" becomes
                    // "sub".
                    String name = dirstr.substring(0, dirstr.length() - 1);

                    f = new File(outPath + File.separator + name);

                    f.mkdir();
                } else {
                    // File entries keep their zip path, e.g. "sub/x.db" goes to outPath/sub/x.db,
                    // so the parent folder must exist first.
                    f = new File(outPath + File.separator + ze.getName());
                    f.createNewFile();
                    out = new FileOutputStream(f);

                    int bytesRead = 0;
                    while ((bytesRead = zin.read(buffer)) > 0) {
                        out.write(buffer, 0, bytesRead);
                        out.flush();
                    }

                    out.close();
                }
            }
        } catch (FileNotFoundException ignored) {
            ignored.printStackTrace();
            // Only a regular file is removed, so a partial copy is not later taken for a finished
            // industry.db by the existence check.
            if (f != null && f.isFile()) f.delete();
            throw ignored;
        } catch (IOException ignored) {
            ignored.printStackTrace();
            if (f != null && f.isFile()) f.delete();
            throw ignored;
        } finally {
            // Closing the zip stream also closes the asset stream it wraps.
            if (zin != null)zin.close();
            if (out != null) out.close();
            if (f != null) {
                f = null;
            }
        }

    }
}
