/*
 * Provides region data from a bundled SQLite database. The singleton is built on first getInstance
 * call and makes sure city.db exists in the app's databases directory, unzipping
 * assets/cities_db.zip there only if the file is absent, then opens it. getProvinces and
 * getCountries build two-level lists the same way. Each row of the top table becomes a FirstClass,
 * and its children are the rows of the second table whose province_id equals that row's _id minus
 * one. If the copy fails, database stays null.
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

public class CitiesDataHelper {
    /**
     * Created on the first getInstance call; the context of later calls is not used.
     */
    private static CitiesDataHelper instance = null;
    private SQLiteDatabase database;
    private String cityDbPath;
    private String databaseDir;

    /**
     * 省份
     */
    public class FirstClass {
        public String name;
        public List<SecondClass> cities;
    }

    /**
     * 地区
     */
    public class SecondClass {
        public String name;
        public int cityNum;
    }

    private CitiesDataHelper(Context context) {
        // The path is built from the package name under /data/data, and cityDbPath is placed
        // directly in that databases folder.
        databaseDir = "/data/data/" + context.getPackageName() + File.separator + "databases";
        // 数据库位置
        cityDbPath = databaseDir + File.separator + "city.db";
        openDatabase(context);
    }

    private void openDatabase(Context context) {
        try {
            // The database is opened only when copyCityDbIfNeeded reports that the file is in
            // place.
            if (copyCityDbIfNeeded(context)) {
                database = SQLiteDatabase.openOrCreateDatabase(cityDbPath, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CitiesDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CitiesDataHelper(context);
        }
        return instance;
    }

    /**
     * 解压文件
     *
     * @param fileName 压缩文件
     * @param filePath 输出路径
     */
    public static void unzip(InputStream fileName, String filePath) throws IOException {
        FileOutputStream fos = null;
        ZipInputStream zis = null;

        try {
            zis = new ZipInputStream(fileName);
            ZipEntry ze = zis.getNextEntry();

            // Each entry is handled by type: a directory entry is created as a folder, and a file
            // entry is streamed out in 1024-byte chunks until read returns no more data.
            while (ze != null) {

                File inputDirectory = new File(filePath);
                // mkdir creates only the last path part, so the parent of filePath must already
                // exist. Its result is ignored when the folder is already there.
                inputDirectory.mkdir();
                File file = null;
                if (ze.isDirectory()) {
                    String name = ze.getName();
                    // Zip directory names end with a separator, which is cut off. For example,
                    // "maps/" becomes "maps".
                    name = name.substring(0, name.length() - 1);
                    file = new File(filePath + File.separator + name);
                    file.mkdir();
                } else {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    file = new File(filePath + File.separator + ze.getName());
                    file.createNewFile();
                    // fos is reassigned for each file entry. The finally block closes whichever
                    // stream was assigned last.
                    fos = new FileOutputStream(file);
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                }
                ze = zis.getNextEntry();
            }

            zis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so copyCityDbIfNeeded can delete the
            // partly written database.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (zis != null) {
                zis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 解压缩zip文件
     */
    private boolean copyCityDbIfNeeded(Context context) throws IOException {
        InputStream myInput = null;
        AssetManager assets = context.getAssets();
        try {
            // Open your local db as the input stream
            myInput = assets.open("cities_db.zip");
            // 查看数据库是否存在
            File cityDbFile = new File(cityDbPath);
            // An existing city.db is reused as is; the archive is unpacked only once per install.
            if (cityDbFile.exists()) {
                return true;
            }
            try {
                // The archive is unpacked into the databases folder, so cityDbPath is found only
                // if the archive holds city.db at its top level.
                unzip(myInput, databaseDir);
            } catch (IOException e) {
                // The partial file is removed so that the next start unpacks the archive again
                // instead of opening a damaged database.
                cityDbFile.delete();
                throw e;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (myInput != null) {
                myInput.close();
            }
        }
        // This point is reached only after an IOException, and it leaves database unset.
        return false;
    }

    public List<FirstClass> getProvinces() {
        List<FirstClass> provinceList = new ArrayList<>();
        Cursor provinceCursor = null;
        String sqlProvinceStr = "select * from provinces";
        provinceCursor = database.rawQuery(sqlProvinceStr, null);

        if (provinceCursor == null) {
            return provinceList;
        }

        while (provinceCursor.moveToNext()) {
            int provinceColumnIndex = provinceCursor.getColumnIndex("name");
            int provinceId = provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
            String province = provinceCursor.getString(provinceColumnIndex);
            // Example: a province row with _id 1 loads the cities whose province_id is 0.
            String sqlCityStr = "select * from citys where province_id = " + (provinceId - 1);

            FirstClass firstClass = new FirstClass();
            firstClass.name = province;

            List<SecondClass> cityList = new ArrayList<>();
            Cursor cityCursor;
            cityCursor = database.rawQuery(sqlCityStr, null);
            // If the city query gives no cursor, the whole walk stops and returns the provinces
            // gathered so far.
            if (cityCursor == null) {
                return provinceList;
            }
            while (cityCursor.moveToNext()) {
                int cityColumnIndex = cityCursor.getColumnIndex("name");
                // cityNum holds the column index of city_num; the next lines read the actual
                // number into cityId.
                int cityNum = cityCursor.getColumnIndex("city_num");
                String cityName = cityCursor.getString(cityColumnIndex);
                int cityId = cityCursor.getInt(cityNum);

                SecondClass secondClass = new SecondClass();
                secondClass.name = cityName;
                secondClass.cityNum = cityId;
                cityList.add(secondClass);
            }
            cityCursor.close();
            firstClass.cities = cityList;
            provinceList.add(firstClass);
        }
        provinceCursor.close();
        return provinceList;
    }

    /**
     * This follows the same pattern as getProvinces but reads the country and places tables, so
     * each FirstClass is a country with its places as children.
     */
    public List<FirstClass> getCountries() {
        List<FirstClass> provinceList = new ArrayList<>();
        Cursor provinceCursor = null;
        String sqlProvinceStr = "select * from country";
        provinceCursor = database.rawQuery(sqlProvinceStr, null);

        if (provinceCursor == null) {
            return provinceList;
        }

        while (provinceCursor.moveToNext()) {
            int provinceColumnIndex = provinceCursor.getColumnIndex("name");
            int provinceId = provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
            String province = provinceCursor.getString(provinceColumnIndex);
            // It uses the same _id minus one mapping; for example, country _id 3 loads the places
            // whose province_id is 2.
            String sqlCityStr = "select * from places where province_id = " + (provinceId - 1);

            FirstClass firstClass = new FirstClass();
            firstClass.name = province;

            List<SecondClass> cityList = new ArrayList<>();
            Cursor cityCursor;
            cityCursor = database.rawQuery(sqlCityStr, null);
            if (cityCursor == null) {
                return provinceList;
            }
            while (cityCursor.moveToNext()) {
                int cityColumnIndex = cityCursor.getColumnIndex("name");
                int cityNum = cityCursor.getColumnIndex("city_num");
                String cityName = cityCursor.getString(cityColumnIndex);
                int cityId = cityCursor.getInt(cityNum);

                SecondClass secondClass = new SecondClass();
                secondClass.name = cityName;
                secondClass.cityNum = cityId;
                cityList.add(secondClass);
            }
            cityCursor.close();
            firstClass.cities = cityList;
            provinceList.add(firstClass);
        }
        provinceCursor.close();
        return provinceList;
    }

}
