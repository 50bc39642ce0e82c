/*
 * Stores video and news posts in a local SQLite file and reads them back as VideoFeedPost and
 * FeedPost lists. The constructor only builds a DbHelper, and mDb is assigned in open(), so open()
 * must be called before any insert, query or favorite update, and close() only after open(). On
 * the first open, DbHelper creates both tables from the VIDEOS and NEWS statements. Favorites are
 * kept as the text "yes" or "no" in each table's favorite column, and the two getAll methods
 * filter on that value.
 */
package it.talnenor.notebookitalia.services.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.talnenor.debug.utils.Dbg;
import it.talnenor.notebookitalia.configutation.ConstantsVars;
import it.talnenor.notebookitalia.modeldata.FeedPost;
import it.talnenor.notebookitalia.modeldata.VideoFeedPost;
import it.talnenor.wmlibrary.date.WMDate;

import java.util.ArrayList;

public class AppDatabase {


    /**
     * Null until open() runs; every data method uses it directly.
     */
    SQLiteDatabase mDb;
    DbHelper mDbHelper;


    /**
     * Column names used by the insert, query and update methods; they must match the column names
     * in the VIDEOS statement.
     */
    public static class VideoTable{
        public static final String TABLE_NAME = "video";

        public static final String ID = "id";
        public static final String IDSERVER = "idserver";
        public static final String TITLE= "title";
        public static final String CONTENT= "content";
        public static final String THUMB = "thumb";
        public static final String CATEGORY = "category";
        public static final String PUBLISHED = "published";
        public static final String UPDATE = "updated";
        public static final String SEE = "SEE";
        public static final String LINK = "link";
        public static final String LINKMOB = "linkmobile";
        public static final String FAVORITE = "favorite";

    }

    /**
     * Column names for the news table; they must match the NEWS statement, including the integer
     * type column that getAllNews filters on.
     */
    public static class NewsTable{
        public static final String TABLE_NAME = "newstable";

        public static final String ID = "id";
        public static final String IDSERVER = "idserver";
        public static final String TITLE= "title";
        public static final String CONTENT= "content";
        public static final String THUMB = "thumb";
        public static final String CATEGORY = "category";
        public static final String PUBLISHED = "published";
        public static final String UPDATE = "updated";
        public static final String SEE = "SEE";
        public static final String LINK = "link";
        public static final String AUTHOR = "author";
        public static final String TYPE = "type";
        public static final String FAVORITE = "favorite";
    }

    /**
     * Name of the database file; a different name would open a separate, empty database.
     */
    private String DB_NAME =  "nb2.db";

    Context context;

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which leaves the existing tables as they
     * are.
     */
    private static final int DB_VERSION = 1;
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    /**
     * The unique constraints on idserver and link are what make CONFLICT_IGNORE in insertVideo
     * skip a video that is already stored.
     */
    private static final String VIDEOS = "CREATE TABLE IF NOT EXISTS video (" +
            "id integer not null primary key autoincrement, " +
            "idserver long not null unique, " +
            "content text null , " +
            "published datetime not null, " +
            "updated datetime null, " +
            "thumb varchar(50) null, " +
            "category varchar(50) null, " +
            "title text not null, " +
            "link varchar(55) not null unique, " +
            "linkmobile varchar(55) null, " +
            "SEE varchar(5) null, " +
            "favorite varchar(5) null);";

    /**
     * Same unique keys as the video table, so insertNews skips duplicates by server id or by link.
     */
    private static final String NEWS = "CREATE TABLE IF NOT EXISTS newstable (" +
            "id integer not null primary key autoincrement, " +
            "idserver long not null unique, " +
            "content text null , " +
            "published datetime not null," +
            " updated datetime null," +
            " thumb varchar(50) null," +
            " category varchar(50) null," +
            " type integer not null," +
            " title text not null," +
            " SEE varchar(5) null," +
            " author varchar(40) null," +
            " link varchar(55) not null unique," +
            " favorite varchar(5) null default no);";


    public AppDatabase(Context ctx) {
        this.context = ctx;
        mDbHelper = new DbHelper(this.context, DB_NAME, null, DB_VERSION);
    }

    public void open() {
        mDb = mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDb.close();
    }


    /**
     * Dates pass through WMDate.getStringYouTube before storage, and favorite is not set, so a new
     * row has a null favorite.
     */
    public void insertVideo(String _title, String content, String _idserver,String published,String update, String thumb, String link,String linkmob) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(VideoTable.TITLE, _title);
        initialValues.put(VideoTable.IDSERVER, _idserver);
        initialValues.put(VideoTable.CONTENT, content);
        initialValues.put(VideoTable.PUBLISHED, WMDate.getStringYouTube(published));
        initialValues.put(VideoTable.UPDATE, WMDate.getStringYouTube(update));
        initialValues.put(VideoTable.LINKMOB, linkmob);
        initialValues.put(VideoTable.LINK, link);
        initialValues.put(VideoTable.THUMB, thumb);

        // With CONFLICT_IGNORE, a row that clashes on idserver or link is dropped and the stored
        // row keeps its favorite flag across refreshes.
        mDb.insertWithOnConflict(VideoTable.TABLE_NAME, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);

    }


    /**
     * type is stored as a string, but the integer column affinity turns "3" into 3, so getAllNews
     * can read it back with getInt. published is stored as given.
     */
    public void insertNews(int type,  String title, String content, Long _idserver,String published, String thumb, String link, String author) {


        Dbg.p("INSERICO I VALORI: " + _idserver );
        ContentValues initialValues = new ContentValues();
        initialValues.put(NewsTable.TITLE, title);
        initialValues.put(NewsTable.IDSERVER, _idserver);
        initialValues.put(NewsTable.CONTENT, content);
        initialValues.put(NewsTable.TYPE, ""+type);
        initialValues.put(NewsTable.CONTENT, content);
        initialValues.put(NewsTable.AUTHOR, author);
        initialValues.put(NewsTable.PUBLISHED, published);
        initialValues.put(NewsTable.LINK, link);
        initialValues.put(NewsTable.THUMB, thumb);

        // An SQLException is logged and swallowed, so a failed row does not stop the caller's loop
        // over a batch.
        try {
            mDb.insertWithOnConflict(NewsTable.TABLE_NAME, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLException e) {
            e.printStackTrace();
            Dbg.p("Eccessione: " +e.getMessage());
        }

    }


    /**
     * With fav true, only rows marked 'yes' are returned. Rows are ordered by the published text
     * in descending order, so the order follows the string order of the stored date format.
     */
    public ArrayList<VideoFeedPost> getAllVideo(Boolean fav) {


        ArrayList<VideoFeedPost> videos = new ArrayList<>();
        Cursor c = null;
        String query="select * from "+ VideoTable.TABLE_NAME;
        query += fav?" where favorite='yes'":"";
        query += " order by published desc";
        try {
            c =  mDb.rawQuery(query, null);
        }catch (SQLException e){
        }
        // Column indexes are looked up once, before the loop, and reused for every row.
        int i_id=c.getColumnIndex(VideoTable.ID);
        int i_idserver =c.getColumnIndex(VideoTable.IDSERVER);
        int i_title=c.getColumnIndex(VideoTable.TITLE);
        int i_published=c.getColumnIndex(VideoTable.PUBLISHED);
        int i_update=c.getColumnIndex(VideoTable.UPDATE);
        int i_image=c.getColumnIndex(VideoTable.THUMB);
        int i_link=c.getColumnIndex(VideoTable.LINK);
        int i_linkmobile=c.getColumnIndex(VideoTable.LINKMOB);
        int i_content=c.getColumnIndex(VideoTable.CONTENT);
        int i_favorite=c.getColumnIndex(VideoTable.FAVORITE);
        if (c.moveToFirst()) {
            do {
                // A row that fails to read is logged and skipped, and the loop goes on with the
                // next row.
                try{
                    int id = c.getInt(i_id);
                    String idserver = c.getString(i_idserver);
                    String title = c.getString(i_title);
                    String published = c.getString(i_published);
                    String updated = c.getString(i_update);
                    String thumb = c.getString(i_image);
                    String link = c.getString(i_link);
                    String linkmobile = c.getString(i_linkmobile);
                    String content = c.getString(i_content);
                    String favorite = c.getString(i_favorite);




                    // A null favorite, which is the state after insertVideo, is passed on as a
                    // single space.
                    VideoFeedPost postvideo = new VideoFeedPost(id,title,content,idserver,published,updated,thumb,link,linkmobile,favorite==null?" ":favorite);

                    videos.add(postvideo);

                }catch (Exception e){
                    Dbg.p("Errore in select invite");
                }

            } while (c.moveToNext());
        } else{
            Dbg.e("non ci sono invite: ");
        }

        c.close();
        return videos;
    }



    /**
     * Builds the WHERE clause from both flags. For example, fav=true and type=2 give "select *
     * from newstable where favorite='yes'  and type=2 order by idserver desc", and fav=false with
     * TYPE_ALL gives no WHERE clause at all.
     */
    public ArrayList<FeedPost> getAllNews(Boolean fav,int type) {

        ArrayList<FeedPost> news = new ArrayList<>();
        Cursor c = null;
        String query ="select * from "+ NewsTable.TABLE_NAME;
        query+=fav?" where favorite='yes' ":"";
        if(!fav){
            query+=type == ConstantsVars.TYPE_ALL?"":(" where "+NewsTable.TYPE+"="+type);
        }else{
            query+=type == ConstantsVars.TYPE_ALL?"":(" and "+NewsTable.TYPE+"="+type);
        }
        // News is ordered by server id, not by the published date as with videos.
        query+=" order by "+NewsTable.IDSERVER+" desc";
        Dbg.p("type: " +type);
        Dbg.p("query: " +query);
        try {
            c =  mDb.rawQuery(query,null);
        }catch (SQLException e){
        }
        Dbg.p("c: " + c);
        // c stays null when rawQuery threw, and the method then returns an empty list.
        if(c!=null){
            int i_id=c.getColumnIndex(NewsTable.ID);
            int i_idserver =c.getColumnIndex(NewsTable.IDSERVER);
            int i_title=c.getColumnIndex(NewsTable.TITLE);
            int i_published=c.getColumnIndex(NewsTable.PUBLISHED);
            int i_type=c.getColumnIndex(NewsTable.TYPE);
            int i_author=c.getColumnIndex(NewsTable.AUTHOR);
            int i_image=c.getColumnIndex(NewsTable.THUMB);
            int i_link=c.getColumnIndex(NewsTable.LINK);
            int i_content=c.getColumnIndex(NewsTable.CONTENT);
            int i_favorite=c.getColumnIndex(NewsTable.FAVORITE);
            if (c.moveToFirst()) {
                do {
                    try{
                        int id = c.getInt(i_id);
                        String idserver = c.getString(i_idserver);
                        String title = c.getString(i_title);
                        String published = c.getString(i_published);
                        String author = c.getString(i_author);
                        String thumb = c.getString(i_image);
                        String link = c.getString(i_link);
                        String content = c.getString(i_content);
                        String favorite = c.getString(i_favorite);
                        int typenews = c.getInt(i_type);


                        // favorite is passed on as read, which can be null, unlike the video path.
                        FeedPost feepost = new FeedPost(typenews,id,idserver,title,content,link,thumb,author,published,favorite);

                        news.add(feepost);

                    }catch (Exception e){
                        Dbg.p("Errore in select invite");
                    }

                } while (c.moveToNext());
            } else{
                Dbg.e("non ci sono invite: ");
            }

            c.close();
        }

        return news;
    }

    /**
     * Matches on idserver, the server id, and not on the local id. If no row matches, the update
     * changes nothing and reports no error.
     */
    public void changeFavoritesNews (long id, Boolean fav){
        Dbg.p("changeFavoritesNews idserver: " + id + " boll_ "+fav);
        ContentValues initialValues = new ContentValues();
        initialValues.put(NewsTable.FAVORITE, fav?"yes":"no");
        String where = NewsTable.IDSERVER+"= "+id;
        Dbg.p("changeFavoritesNews where: " + where);
        mDb.update(NewsTable.TABLE_NAME, initialValues, where, null);
    }
    /**
     * Matches on the local autoincrement id, unlike changeFavoritesNews, so callers must pass the
     * id from VideoFeedPost.
     */
    public void changeFavoritesVideo (int id, Boolean fav){
        ContentValues initialValues = new ContentValues();
        initialValues.put(VideoTable.FAVORITE, fav?"yes":"no");
        String where = VideoTable.ID+"= "+id;
        mDb.update(VideoTable.TABLE_NAME, initialValues, where, null);
    }


    /**
     * onCreate runs only when the database file does not yet exist. Both statements use IF NOT
     * EXISTS, so running them again changes nothing.
     */
    private class DbHelper extends SQLiteOpenHelper {


        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }


        @Override
        public void onCreate(SQLiteDatabase _db) {

            _db.execSQL(AppDatabase.VIDEOS);
            _db.execSQL(AppDatabase.NEWS);

        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {


        }

    }
}
