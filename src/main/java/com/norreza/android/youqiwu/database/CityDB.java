/*
 * Reads the area table of a SQLite database and turns its rows into City objects, id arrays or
 * quoted title strings. Each row has an area_id, a parent pid, a level, a title, pinyin and a
 * first letter. Level 1 rows with pid 0 form the top of the tree, level 2 rows point to them
 * through pid, and level 3 rows point to level 2 rows. Some methods feed others: getCity4pid0
 * supplies the id list that getAllCitys pastes into its query, and getCityint() supplies the id
 * grid that getCity() walks. getProvince reads every row through getAllCity into a shared field,
 * then splits the rows into the three nested list fields, which stay null until it runs.
 */
package com.norreza.android.youqiwu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norreza.android.youqiwu.model.database.City;

import java.util.ArrayList;

public class CityDB {
    public static final String CITY_DB_NAME = "address.db";
    private static final String CITY_TABLE_NAME = "area";
    /**
     * Opened once in the constructor and used by every query method.
     */
    private SQLiteDatabase db;
    /**
     * Set by getAllCity; getProvince calls getAllCity before reading it. getCity(int, int)
     * declares a local of the same name and leaves this field alone.
     */
    private City[] alldbcitys;
    /**
     * Level 1 rows with pid 0, in query order.
     */
    private ArrayList<City> allprovince;
    /**
     * allcity.get(b) holds the level 2 children of allprovince.get(b), so the two lists share
     * indices.
     */
    private ArrayList<ArrayList<City>> allcity;
    /**
     * allarea.get(b).get(j) holds the level 3 children of allcity.get(b).get(j), so it mirrors
     * that list's shape.
     */
    private ArrayList<ArrayList<ArrayList<City>>> allarea;

    /**
     * Opens or creates the database at the given path in private mode; the other methods expect
     * the area table to exist there already.
     */
    public CityDB(Context context, String path) {
        db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
    }

    //获取城市数据信息
    public City[] getAllCity() {
        int i = 0;
        Cursor c = db.rawQuery("SELECT * from area", null);

        // The array is sized from the row count before iterating, so i stays within bounds.
        alldbcitys = new City[c.getCount()];

        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            String city = c.getString(c.getColumnIndex("title"));
            String newcity;
            // Titles longer than four characters are cut to their first three plus "...": a
            // five-character title becomes three characters and an ellipsis, while a
            // four-character title stays whole.
            if (city.length() > 4) {
                newcity = city.substring(0, 3) + "...";
            } else {
                newcity = city;
            }

            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            int pid = c.getInt(c.getColumnIndex("pid"));
            String firstpy = c.getString(c.getColumnIndex("first_letter"));
            int level = c.getInt(c.getColumnIndex("level"));
            // The shortened title is passed as the third argument next to the full one, and the
            // seventh argument is always an empty string.
            City item = new City(id, city, newcity, pid, pinyin, firstpy, "", level);

            alldbcitys[i] = item;
            i++;
        }
        c.close();
        return alldbcitys;
    }
    
    public City[] getAllCitys(){
    	int i = 0;
    	// Returns the top-level ids as text such as "1,5,9", so the IN list limits the result to
    	// level 2 rows under those parents.
    	String where = getCity4pid0();
        Cursor c = db.rawQuery("SELECT * from area where pid in ("+where+") and level in (2)", new String[]{});

        City[] list = new City[c.getCount()];

        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            String city = c.getString(c.getColumnIndex("title"));
            String newcity;
            // Same four-character shortening rule as in getAllCity.
            if (city.length() > 4) {
                newcity = city.substring(0, 3) + "...";
            } else {
                newcity = city;
            }

            int pids = c.getInt(c.getColumnIndex("pid"));
            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            String firstpy = c.getString(c.getColumnIndex("first_letter"));
            int level = c.getInt(c.getColumnIndex("level"));
            City item = new City(id, city, newcity, pids, pinyin, firstpy, "", level);

            list[i] = item;
            i++;
        }
        c.close();
        return list;
    }
    //获取城市id
    public int getCityId(String cityname) {
        Cursor c = db.rawQuery("SELECT * from area where title= ? and level = 2", new String[]{cityname});
        int cityid = c.getColumnIndex("area_id");
        // Only the first matching row is read, so with duplicate titles the first row the cursor
        // returns decides the id.
        if (c.moveToNext()) {
            cityid = c.getInt(c.getColumnIndex("area_id"));
        }
        c.close();
        return cityid;
    }

    /**
     * Finds the level 2 row with this title, takes its pid, then looks up the level 1 row whose
     * area_id equals that pid and returns its title; an empty string comes back when the second
     * lookup finds nothing.
     */
    public String getPrivinceByCityName(String cityName) {
        String sql1 = "select pid from area where title=? and level = 2";
        Cursor cursor = db.rawQuery(sql1, new String[]{cityName});
        int pid = cursor.getColumnIndex("pid");
        // With several matching cities the loop keeps the pid of the last one.
        while (cursor.moveToNext()) {
            pid = cursor.getInt(cursor.getColumnIndex("pid"));
        }
        cursor.close();

        String sql2 = "select title from area where level = 1 and area_id=?";
        // The pid is turned into text because rawQuery binds its arguments as strings.
        cursor = db.rawQuery(sql2, new String[]{(pid + "")});
        String title = "";
        while (cursor.moveToNext()) {
            title = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();
        return title;
    }

    //根据省取cityid
    public int getProvinceId(String provinceName) {
        Cursor c = db.rawQuery("SELECT * from area where title= ? and level = 1", new String[]{provinceName});
        int provinceid = c.getColumnIndex("area_id");
        // Only the first matching province row is used.
        if (c.moveToNext()) {
            provinceid = c.getInt(c.getColumnIndex("area_id"));
        }
        c.close();
        return provinceid;
    }

    public String getCity4pid0() {
        // Selects the top-level rows: pid 0 and level 1.
        Cursor c = db.rawQuery("SELECT * from area where pid= ? and level = ?", new String[]{"0", "1"});
        String areaid="";
        while (c.moveToNext()) {

            int area_id = c.getInt(c.getColumnIndex("area_id"));
            // The first id is written without a leading comma, so ids 1, 5 and 9 end as "1,5,9",
            // while no rows leave the empty string.
            if (areaid.equals("")){
            	areaid = area_id+"";
            }else{
            	areaid += ","+area_id;
            }
        }
        c.close();
        return areaid;
    }

    //默认获取城市
    public City[] getCity(int p_id, int level_id) {
        Cursor c = db.rawQuery("SELECT * from area where pid=? and level= ?", new String[]{p_id + "", level_id + ""});

        // This local array shadows the field, so the lists built by getProvince are not disturbed.
        City[] alldbcitys = new City[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {

            int id = c.getInt(c.getColumnIndex("area_id"));
            String city = c.getString(c.getColumnIndex("title"));
            String newcity;
            if (city.length() > 4) {
                newcity = city.substring(0, 3) + "...";
            } else {
                newcity = city;
            }

            int pid = c.getInt(c.getColumnIndex("pid"));
            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            String firstpy = c.getString(c.getColumnIndex("first_letter"));
            int level = c.getInt(c.getColumnIndex("level"));
            City item = new City(id, city, newcity, pid, pinyin, firstpy, "", level);

            alldbcitys[i] = item;
            i++;
        }
        c.close();
        return alldbcitys;
    }

    //根据传入的参数获取城市
    public String[] getCityString(int p_id, int level) {
        int i = 0;
        Cursor c = db.rawQuery("SELECT * from area where pid=? and level = ?",
                new String[]{p_id + "", level + ""});
        String[] list = new String[c.getCount()];
        while (c.moveToNext()) {
            String city = c.getString(c.getColumnIndex("title"));
            // Each title is wrapped in double quotes, so a stored title abc comes back as "abc"
            // with the quotes included.
            list[i] = "\"" + city + "\"";
            i++;
        }
        String msg = String.valueOf(list);
        c.close();
        return list;
    }

    /**
     * Rebuilds the three nested lists from a full read of the table. When isMap is 0, each
     * province with at least one level 2 child gets a placeholder City with id 0 and empty text as
     * its first entry, so real cities start at index 1; provinces without children stay empty
     * either way.
     */
    public void getProvince(int isMap) {
        getAllCity();
        allprovince = new ArrayList<City>();
        allcity = new ArrayList<ArrayList<City>>();
        allarea = new ArrayList<ArrayList<ArrayList<City>>>();
        for (City city : alldbcitys) {
            if (city.getPid() == 0 && city.getLevel() == 1) {
                allprovince.add(city);
            }
        }

        for (City city : allprovince) {
            ArrayList<City> cities = new ArrayList<City>();
            for (City child : alldbcitys) {
                if (child.getPid() == city.getId() && child.getLevel() == 2) {
                    // The size check makes the placeholder go in once, just before the first real
                    // child.
                    if (cities.size() == 0 && isMap == 0) {
                        City none = new City(0, "", "", 0, "", "", "", 0);
                        cities.add(none);
                    }
                    cities.add(child);
                }
            }
            allcity.add(cities);
        }

        // For each city entry, including any placeholder, collects the level 3 rows whose pid
        // equals that city's id; the placeholder's id 0 only matches level 3 rows with pid 0.
        for (int b = 0; b < allcity.size(); b++) {
            ArrayList<ArrayList<City>> areas = new ArrayList<ArrayList<City>>();
            int i = 0;
            for (int j = 0; j < allcity.get(b).size(); j++) {
                ArrayList<City> citys = new ArrayList<City>();
                for (City c : alldbcitys) {
                    if (c.getPid() == allcity.get(b).get(j).getId() && c.getLevel() == 3) {
                        citys.add(c);
                    }
                }
                areas.add(citys);
                i++;
            }
            allarea.add(areas);
        }
    }

    //获取城市Int
    public int[] getCityint(int p_id, int level) {
        int i = 0;
        Cursor c = db.rawQuery("SELECT * from area where pid=? and level=?", new String[]{p_id + "", level + ""});
        int[] list = new int[c.getCount()];
        while (c.moveToNext()) {
            int city = c.getInt(c.getColumnIndex("area_id"));
            list[i] = city;
            i++;
        }
        c.close();
        return list;
    }

    /**
     * Returns one row of quoted titles per entry of list, holding the rows of any level whose pid
     * equals that entry's id. list[0] is handled before the loop and the loop covers the rest, so
     * lists[j] lines up with list[j].
     */
    public String[][] getCity(City[] list) {
        Cursor c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[0].getId() + ""});
        String[][] lists = new String[list.length][];
        int i = 0;
        lists[0] = new String[c.getCount()];
        while (c.moveToNext()) {
            String city = c.getString(c.getColumnIndex("title"));
            lists[0][i] = "\"" + city + "\"";
            i++;
        }
        c.close();
        for (int j = 1; j < list.length; j++) {
            c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[j].getId() + ""});
            int s = 0;
            lists[j] = new String[c.getCount()];
            while (c.moveToNext()) {
                String city = c.getString(c.getColumnIndex("title"));
                lists[j][s] = "\"" + city + "\"";
                s++;
            }
            c.close();
        }
        return lists;
    }

    /**
     * Walks the id grid from getCityint(): for province b and its j-th child, lists[b][j] holds
     * the quoted titles of that child's own children.
     */
    public String[][][] getCity() {
        int[][] list = getCityint();
        Cursor c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[0][0] + ""});
        c.close();
        String[][][] lists = new String[list.length][][];
        for (int b = 0; b < list.length; b++) {
            lists[b] = new String[list[b].length][];
            for (int j = 0; j < list[b].length; j++) {
                c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[b][j] + ""});
                int s = 0;
                lists[b][j] = new String[c.getCount()];
                while (c.moveToNext()) {
                    String city = c.getString(c.getColumnIndex("title"));
                    lists[b][j][s] = "\"" + city + "\"";
                    s++;
                }
                c.close();
            }
        }

        return lists;
    }

    /**
     * Reads the level 1 rows under pid 0 with getCity(0, 1), then collects the area_id of every
     * row, at any level, whose pid is that province's id; lists[j] matches the j-th province.
     */
    public int[][] getCityint() {
        City[] list = getCity(0, 1);
        Cursor c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[0].getId() + ""});
        int[][] lists = new int[list.length][];
        int i = 0;
        lists[0] = new int[c.getCount()];
        while (c.moveToNext()) {
            int city = c.getInt(c.getColumnIndex("area_id"));
            lists[0][i] = city;
            i++;
        }
        c.close();
        for (int j = 1; j < list.length; j++) {
            c = db.rawQuery("SELECT * from area where pid=?", new String[]{list[j].getId() + ""});
            int s = 0;
            lists[j] = new int[c.getCount()];
            while (c.moveToNext()) {
                int city = c.getInt(c.getColumnIndex("area_id"));
                lists[j][s] = city;
                s++;
            }
            c.close();
        }
        return lists;
    }

    /**
     * These getters return null until getProvince has run; the setters replace the lists as given.
     */
    public ArrayList<City> getAllprovince() {
        return allprovince;
    }

    public void setAllprovince(ArrayList<City> allprovince) {
        this.allprovince = allprovince;
    }

    public ArrayList<ArrayList<City>> getAllcity() {
        return allcity;
    }

    public void setAllcity(ArrayList<ArrayList<City>> allcity) {
        this.allcity = allcity;
    }

    public ArrayList<ArrayList<ArrayList<City>>> getAllarea() {
        return allarea;
    }

    public void setAllarea(ArrayList<ArrayList<ArrayList<City>>> allarea) {
        this.allarea = allarea;
    }
   
}
