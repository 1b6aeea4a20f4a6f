/*
 * Keeps an on-device SQLite store of observed employees (calisanlar), their timed operations
 * (islemler), a pending list (bekleyen) and an observation counter, plus archive copies of
 * employees and operations (calisanlarana, islemlerana). An operation is opened by islem_ekle with
 * an empty Islem and Durum 1, and closed by islem_update, which fills Islem, Bitis and Hacim and
 * sets Durum to 0. setCalisanlar_ana moves an employee and its operations into the archive tables
 * and stores the live employee ID both as User_ID on the archived employee and as CalisanID on the
 * archived operations; sil_rapor and calisanveIslemlers_ana later find both through that value.
 * The data methods open the helper's writable database, and several close it after writing.
 */
package com.prisaria.apps.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.prisaria.apps.timerapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Database2 extends SQLiteOpenHelper {
    /**
     * Table names shared by onCreate, onUpgrade and every query; onCreate only runs for a new
     * database file, so a changed name only gets its table created after a version bump.
     */
    private  String  calisanlar="calisanlar";
    private  String  calisanlar_ana="calisanlarana";
    private  String  islemler="islemler";
    private  String  islemler_ana="islemlerana";
    private  String  bekleyen="bekleyen";
    private  String  gozlemSayac="gözlemSayac";


    /**
     * The cursor readers below index columns by their position in these projection arrays (for
     * example index 7 of calisan_columns is OperasyonId), so reordering an array shifts every
     * getString/getInt index that reads it.
     */
    String []  calisan_columns= {"ID", "CalisanAdi", "OperasyonAdi", "Gozlemci", "SurecAdi", "IsYuku", "Operator",
            "OperasyonId","SurecId","Aciklama"};
    String []  calisanana_columns= {"ID", "CalisanAdi", "OperasyonAdi", "Gozlemci", "SurecAdi", "IsYuku", "Operator","Tarih","User_ID"
    ,"OperasyonId","SurecId","Aciklama"};
    String []  bekleyen_columns= {"ID", "CalisanID", "Saat"};
    String []  islemler_columns= {"ID", "CalisanID", "Islem", "Baslangic", "Bitis","Durum","Zaman","Hacim"};
    String []  islemlerana_columns= {"ID", "CalisanID", "Islem", "Baslangic", "Bitis","Hacim"};
    String []  gozlemSayac_columns= {"ID", "Sayac","Tarih"};



    public static final String DATABASE_NAME = "OpexDB.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file, which drops
     * and recreates every table.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * Context kept for the completion Toast and its string resource in setCalisanlar_ana.
     */
    Context cx;


    public Database2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        cx=context;

    }
    /**
     * Removes the whole OpexDB.db file through the given context instead of dropping tables one by
     * one.
     */
    public  void DeleteDatabase(Context context)
    {

        context.deleteDatabase(DATABASE_NAME);

    }

    /**
     * Runs when the database file does not exist yet; IF NOT EXISTS also lets onUpgrade reuse this
     * method after dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+calisanlar+" (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "CalisanAdi VARCHAR,OperasyonAdi VARCHAR,Gozlemci VARCHAR,SurecAdi VARCHAR,IsYuku VARCHAR,Operator VARCHAR, OperasyonId VARCHAR,SurecId VARCHAR,Aciklama VARCHAR);");

        // Archive copy of calisanlar with Tarih (the archive day) and User_ID, which holds the ID
        // of the live employee row the copy came from.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+calisanlar_ana+" (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "CalisanAdi VARCHAR,OperasyonAdi VARCHAR,Gozlemci VARCHAR,SurecAdi VARCHAR,IsYuku VARCHAR,Operator VARCHAR,Tarih VARCHAR,User_ID INTEGER, OperasyonId VARCHAR,SurecId VARCHAR,Aciklama VARCHAR);");

        // Durum is 1 while an operation is open and 0 once islem_update closes it; Zaman holds the
        // creation timestamp from get_date.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+islemler+" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "CalisanID INTEGER,Islem VARCHAR,Baslangic VARCHAR,Bitis VARCHAR,Durum INTEGER,Zaman VARCHAR,Hacim VARCHAR);");

        // Archived operations keep only Islem, Baslangic, Bitis and Hacim; CalisanID here is the
        // original employee ID, the same value as User_ID in calisanlarana.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+islemler_ana+" (ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "CalisanID INTEGER,Islem VARCHAR,Baslangic VARCHAR,Bitis VARCHAR,Hacim VARCHAR);");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + bekleyen +
                " (ID INTEGER PRIMARY KEY AUTOINCREMENT,CalisanID INTEGER,Saat VARCHAR);");

        // Counter table; getSayac and insertSayac only read or write the row with ID 1.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS "+ gozlemSayac+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,Sayac INTEGER,Tarih VARCHAR);");
    }

    /**
     * Every stored row is discarded on a version change: all six tables are dropped and then
     * recreated empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+calisanlar);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+calisanlar_ana);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+islemler);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+islemler_ana);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+bekleyen);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+gozlemSayac);
        onCreate(sqLiteDatabase);
    }

    /**
     * Inserts a new employee row and reports "ok" or "hata". SQLiteDatabase.insert reports a
     * rejected row by returning -1 instead of throwing, so "hata" only comes from exceptions such
     * as a failure to open the database.
     */
    public String calisan_ekle(Calisan calisan){

        try{
            SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CalisanAdi", calisan.getCalisanAdi());
            values.put("OperasyonAdi", calisan.getOperasyonAdi());
            values.put("Gozlemci", calisan.getGozlemci());
            values.put("SurecAdi", calisan.getSurecAdi());
            values.put("IsYuku", calisan.getIsYuku());
            values.put("Operator", calisan.getOperator());
            values.put("OperasyonId", calisan.OperasyonId);
            values.put("SurecId",calisan.SurecId);
            values.put("Aciklama",calisan.Aciklama);
            sqLiteDatabase.insert(calisanlar, null, values);

            sqLiteDatabase.close();
        }catch (Exception e) {
            return "hata";
        }
        return "ok";
    }
    /**
     * True when at least one employee has exactly this CalisanAdi; matching is by name only, so
     * two employees with the same name count as one.
     */
    public  boolean calisan_var(Calisan calisan){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] calisan_var=new  String []{calisan.getCalisanAdi()};
        Cursor cursor = sqLiteDatabase.query(calisanlar,calisan_columns,"CalisanAdi=?",calisan_var,null,null,null);
        boolean var = cursor!=null && cursor.getCount()>0;
        close_cursor(cursor);
        return var;
    }

    /**
     * Looks up an employee by primary key; an unknown ID yields a fresh Calisan with no fields set
     * instead of null. OperasyonId, SurecId and Aciklama are not copied from the row.
     */
    public  Calisan get_calisan_ad(int ID){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] calisan_var=new  String []{String.valueOf(ID)};
        Cursor cursor = sqLiteDatabase.query(calisanlar,calisan_columns,"ID=?",calisan_var,null,null,null);
        Calisan calisan= new Calisan();

        while(cursor.moveToNext()) {
            calisan.setID(cursor.getInt(0));
            calisan.setCalisanAdi(cursor.getString(1));
            calisan.setOperasyonAdi(cursor.getString(2));
            calisan.setGozlemci(cursor.getString(3));
            calisan.setSurecAdi(cursor.getString(4));
            calisan.setIsYuku(cursor.getString(5));
            calisan.setOperator(cursor.getString(6));
        }
        close_cursor(cursor);
        return calisan;

    }

    /**
     * Sorting by ID DESC and breaking after the first row returns the most recently inserted
     * employee, or an empty Calisan when the table has no rows.
     */
    public  Calisan get_last_calisanid() {
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query(calisanlar, calisan_columns, null, null, null, null, "ID DESC");

        Calisan calisan= new Calisan();
        while(cursor.moveToNext()) {
            calisan.setID(cursor.getInt(0));
            calisan.setCalisanAdi(cursor.getString(1));
            calisan.setOperasyonAdi(cursor.getString(2));
            calisan.setGozlemci(cursor.getString(3));
            calisan.setSurecAdi(cursor.getString(4));
            calisan.setIsYuku(cursor.getString(5));
            calisan.setOperator(cursor.getString(6));
            break;
        }
        close_cursor(cursor);
        return calisan;
    }

    /**
     * All employees, highest ID first; bekleynler returns its entries in this same order.
     */
    public List<Calisan> calisanidler(){
        List<Calisan> calisanlar =new ArrayList<Calisan>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query(this.calisanlar,calisan_columns,null,null,null,null,"ID DESC");

            while(cursor.moveToNext()) {
                Calisan calisan= new Calisan();
                calisan.setID(cursor.getInt(0));
                calisan.setCalisanAdi(cursor.getString(1));
                calisan.setOperasyonAdi(cursor.getString(2));
                calisan.setGozlemci(cursor.getString(3));
                calisan.setSurecAdi(cursor.getString(4));
                calisan.setIsYuku(cursor.getString(5));
                calisan.setOperator(cursor.getString(6));
                calisanlar.add(calisan);
            }
        close_cursor(cursor);
        return calisanlar;
    }

    /**
     * Opens an operation for the employee: the argument is stored in Baslangic, Islem and Bitis
     * stay empty and Durum is 1, which is exactly what islem_update's filter looks for.
     */
    public String islem_ekle(String islem,int calisanid){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CalisanID", calisanid);
        values.put("Islem", "");
        values.put("Baslangic", islem);
        values.put("Bitis", "");
        values.put("Durum", 1);
        values.put("Zaman", get_date());
        values.put("Hacim", "");
        sqLiteDatabase.insert(islemler, null, values);
        sqLiteDatabase.close();
        return "ok";
    }

    /**
     * Closes the open operations of one employee. The filter matches every row with empty Islem
     * and Durum 1 for that CalisanID, so if islem_ekle ran twice without a close, both rows
     * receive the same values. Example: after islem_ekle("a", 5), islem_update("Kesim", 5, "b",
     * "3") leaves that row with Baslangic "a", Islem "Kesim", Bitis "b", Hacim "3" and Durum 0.
     */
    public String islem_update(String islem,int calisanid,String baslama,String hacim){
        // SQLite column names are case-insensitive, so "islem" here refers to the Islem column.
        String filtre="islem='' and CalisanID="+calisanid+" and Durum=1";
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Islem", islem);
        values.put("Bitis", baslama);
        values.put("Durum", 0);
        values.put("Hacim", hacim);
        sqLiteDatabase.update(islemler, values, filtre,null);
        sqLiteDatabase.close();
        return "ok";
    }

    /**
     * Appends a pending entry pairing an employee ID with a caller-supplied time string; the
     * result is always true.
     */
    public  boolean bekleyen_ekle(int calisanId,String zaman){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CalisanID",calisanId);
        values.put("Saat",zaman);
        sqLiteDatabase.insert(bekleyen, null, values);
        sqLiteDatabase.close();
        return true;
    }

    /**
     * Reads every pending entry with no ORDER BY, so the list order is whatever SQLite returns.
     */
    public List<Bekleyen> bekleyens(){
        List<Bekleyen> bekleyenList=new ArrayList<Bekleyen>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query(this.bekleyen,bekleyen_columns,null,null,null,null,null);

        while(cursor.moveToNext()) {
            Bekleyen bekleyen= new Bekleyen();
            bekleyen.setID(cursor.getInt(0));
            bekleyen.setCalisanID(cursor.getInt(1));
            bekleyen.setSaat(cursor.getString(2));
            bekleyenList.add(bekleyen);
        }
        close_cursor(cursor);
        return bekleyenList;
    }

    /**
     * Clears the whole pending list in one statement; there is no per-employee delete.
     */
    public boolean bekleyen_sil(){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String sql="Delete From "+bekleyen+" ";
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
        return true;
    }

    /**
     * Builds the employee with its operations for one ID; since ID is the primary key the list
     * holds one element or none. Each element's operations come from islemlers, which runs its own
     * query while this cursor is still open.
     */
    public List<CalisanveIslemler> calisanveIslemlers(int calisanId){
        List<CalisanveIslemler> calisanveIslemlerList=new ArrayList<CalisanveIslemler>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        String [] calisan_var=new  String []{String.valueOf(calisanId)};
        Cursor cursor = sqLiteDatabase.query(calisanlar,calisan_columns,"ID=?",calisan_var,null,null,null);
        while(cursor.moveToNext()) {
            CalisanveIslemler calisanveIslemler= new CalisanveIslemler();
            calisanveIslemler.setID(cursor.getInt(0));
            calisanveIslemler.setCalisan(cursor.getString(1));
            calisanveIslemler.setOperasyonAdi(cursor.getString(2));
            calisanveIslemler.setGozlemci(cursor.getString(3));
            calisanveIslemler.setSurecAdi(cursor.getString(4));
            calisanveIslemler.setIsYuku(cursor.getString(5));
            calisanveIslemler.setOperator(cursor.getString(6));
            calisanveIslemler.OperasyonId=cursor.getString(7);
            calisanveIslemler.SurecId=cursor.getString(8);
            calisanveIslemler.Aciklama=cursor.getString(9);
            calisanveIslemler.setIslemlers(islemlers(calisanveIslemler.getID()));
            calisanveIslemlerList.add(calisanveIslemler);
        }
        close_cursor(cursor);
        return calisanveIslemlerList;
    }
    /**
     * All operations of one employee, open and closed alike, with no ORDER BY.
     */
    public List<Islems> islemlers(int calisanId){
        List<Islems> islemList=new ArrayList<Islems>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] calisan_var=new  String []{String.valueOf(calisanId)};
        Cursor cursor = sqLiteDatabase.query(islemler,islemler_columns,"CalisanID=?",calisan_var,null,null,null);
        while(cursor.moveToNext()) {
            Islems islem= new Islems();
            islem.setID(cursor.getInt(0));
            islem.setCalisanID(cursor.getInt(1));
            islem.setIslem(cursor.getString(2));
            islem.setBaslangic(cursor.getString(3));
            islem.setBitis(cursor.getString(4));
            islem.setDurum(cursor.getInt(5));
            islem.setZaman(cursor.getString(6));
            islem.setHacim(cursor.getString(7));
            islemList.add(islem);
        }
        close_cursor(cursor);
        return islemList;
    }

    /**
     * Lists employees that have a non-blank Zaman in islemler, highest employee ID first, pairing
     * the earliest such Zaman with the latest non-blank Islem. An employee with no operations gets
     * " " from islemlers_zaman, which trims to empty and is skipped.
     */
    public List<CalisanIDveZaman> bekleynler(){
         List<CalisanIDveZaman> ret=new ArrayList<CalisanIDveZaman>();
         for (Calisan calisan:calisanidler()){
             String zaman=this.islemlers_zaman(calisan.getID());
             String islem=this.islemlers_son(calisan.getID());
             if (!zaman.trim().equals("")){
                 CalisanIDveZaman calisanIDveZaman=new CalisanIDveZaman();
                 calisanIDveZaman.setCalisanID(calisan.getID());
                 calisanIDveZaman.setZaman(zaman);
                 calisanIDveZaman.setSonislem(islem);
                 ret.add(calisanIDveZaman);
             }

         }
        return ret;
    }
    /**
     * Walks the employee's operations from highest ID down and stops at the first non-blank Islem.
     * With no rows it returns " "; if every Islem is blank it returns the lowest-ID row's value,
     * the last one visited. Example: rows 3 ("Kesim") and 7 ("") give "Kesim".
     */
    public String islemlers_son(int calisanId) {
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String islem=" ";
          String [] calisan_var=new  String []{String.valueOf(calisanId)};

            Cursor cursor = sqLiteDatabase.query(islemler, islemler_columns, "CalisanID=?", calisan_var, null, null, "ID DESC");
            while (cursor.moveToNext()) {
                islem=cursor.getString(2);
                if (!islem.trim().equals("")){
                    break;
                }

            }
        close_cursor(cursor);
        return islem;
    }
    /**
     * Same walk as islemlers_son but in ascending ID order over Zaman, so the first non-blank
     * value is the oldest one; with no rows the result is " ".
     */
    public String islemlers_zaman(int calisanId) {
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String zaman=" ";
        String [] calisan_var=new  String []{String.valueOf(calisanId)};

        Cursor cursor = sqLiteDatabase.query(islemler, islemler_columns, "CalisanID=?", calisan_var, null, null, "ID");
        while (cursor.moveToNext()) {
            zaman=cursor.getString(6);
            if (!zaman.trim().equals(""))
                break;
        }
        close_cursor(cursor);
        return zaman;
    }

    /**
     * Deletes one operation by ID; any SQL exception is caught and ignored, so the caller gets no
     * signal either way.
     */
    void islemsil(int islemid){

    SQLiteDatabase db = this.getWritableDatabase();
    String sql="Delete from "+islemler+" where(ID="+islemid+")";
    try{db.execSQL(sql);}catch (Exception e){}

       db.close();
    }
    /**
     * Deletes the operation only while its Islem is still empty, that is, opened by islem_ekle but
     * never closed by islem_update; a closed row stays. Returns true in every case.
     */
    public  boolean islemsil_bos(int islemid){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql="Delete from "+islemler+" where(ID="+islemid+" and Islem='')";
        try{db.execSQL(sql);}catch (Exception e){}
        db.close();
        return true;
    }

    /**
     * Removes every operation of one employee, open or closed.
     */
    void islemsil_calisanid(int CalisanID){

        SQLiteDatabase db = this.getWritableDatabase();
        String sql="Delete from "+islemler+" where(CalisanID="+CalisanID+")";
        try{db.execSQL(sql);}catch (Exception e){}

        db.close();
    }

    /**
     * Removes only the employee row; its operations remain until islemsil_calisanid or islemsil
     * deletes them.
     */
    void calisansil(int calisanId){
        SQLiteDatabase db = this.getWritableDatabase();

        String sql="Delete from "+calisanlar+" where(ID="+calisanId+")";
        try{db.execSQL(sql);}catch (Exception e){}

        db.close();
    }

    // Moves the employee and its operations into the archive tables, then removes the originals
    public  void setCalisanlar_ana(int calisanId){
        // Per employee the order is: archive row first (User_ID set to the live ID), then each
        // operation copied into islemlerana and deleted from islemler, then the employee row
        // deleted. Durum and Zaman are not carried into the archive.
        List<CalisanveIslemler> calisanveIslemlers=calisanveIslemlers(calisanId);
       for (CalisanveIslemler item:calisanveIslemlers){

           calisan_ana_ekle(item);
           get_last_calisan_ana_id();
           for (Islems islem:item.islemlers){
              islem_ana_ekle(islem.getIslem(),islem.getBaslangic(),islem.getBitis(),islem.getCalisanID(),islem.getHacim());
              islemsil(islem.getID());
           }
           calisansil(item.getID());
       }
        // Shown after the loop whether or not any employee matched; Toast.makeText needs a thread
        // with a Looper, such as the main thread.
        Toast.makeText(this.cx,cx.getString(R.string.islembitti),Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies an employee into calisanlarana, stamping Tarih with today's dd/MM/yyyy date and
     * storing the live employee ID as User_ID, the link to the archived operations.
     */
    public String calisan_ana_ekle(CalisanveIslemler calisan){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CalisanAdi", calisan.getCalisan());
        values.put("OperasyonAdi", calisan.getOperasyonAdi());
        values.put("Gozlemci", calisan.getGozlemci());
        values.put("SurecAdi", calisan.getSurecAdi());
        values.put("IsYuku", calisan.getIsYuku());
        values.put("Operator", calisan.getOperator());
        values.put("Tarih",get_tarih());
        values.put("User_ID",calisan.getID());
        values.put("OperasyonId", calisan.OperasyonId);
        values.put("SurecId",calisan.SurecId);
        values.put("Aciklama",calisan.Aciklama);
        sqLiteDatabase.insert(calisanlar_ana, null, values);
        sqLiteDatabase.close();
        return "ok";
    }

    /**
     * setCalisanlar_ana passes the live employee ID as calisanid, which matches the User_ID
     * written by calisan_ana_ekle.
     */
    public String islem_ana_ekle(String islem,String baslangic,String bitis,int calisanid,String hacim){
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CalisanID", calisanid);
        values.put("Islem", islem);
        values.put("Baslangic", baslangic);
        values.put("Bitis", bitis);
        values.put("Hacim", hacim);
        sqLiteDatabase.insert(islemler_ana, null, values);
        sqLiteDatabase.close();
        return "ok";
    }

    /**
     * Highest ID in calisanlarana, or -1 when the archive has no rows.
     */
    public  int get_last_calisan_ana_id() {
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query(calisanlar_ana, calisanana_columns, null, null, null, null, "ID DESC");

        int id = -1;
        while(cursor.moveToNext()) {
            id = cursor.getInt(0);
            break;
        }
        close_cursor(cursor);
        return id;
    }

    /**
     * All archived employees; OperasyonId, SurecId and Aciklama are not read here.
     */
    public  List<CalisanAna> calisanAnaRaporList(){
        List<CalisanAna> calisanAnaList=new ArrayList<CalisanAna>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.query(this.calisanlar_ana, calisanana_columns, null, null, null, null, null);

        while(cursor.moveToNext()) {
          CalisanAna calisanAna= new CalisanAna();
            calisanAna.setID(cursor.getInt(0));
            calisanAna.setCalisanAdi(cursor.getString(1));
            calisanAna.setOperasyonAdi(cursor.getString(2));
            calisanAna.setGozlemci(cursor.getString(3));
            calisanAna.setSurecAdi(cursor.getString(4));
            calisanAna.setIsYuku(cursor.getString(5));
            calisanAna.setOperator(cursor.getString(6));
            calisanAna.setTarih(cursor.getString(7));
            calisanAna.setUser_ID(cursor.getInt(8));
            calisanAnaList.add(calisanAna);
        }
        close_cursor(cursor);
        return  calisanAnaList;
    }

    /**
     * Deletes an archived employee and its archived operations, both found by User_ID. The loop
     * calls islemlers_sil once per archive row with that User_ID; after the first call later calls
     * find nothing left to delete.
     */
    public  boolean sil_rapor(CalisanAna calisanAna) {
        SQLiteDatabase db =  this.getWritableDatabase();

        String [] calisan_var=new  String []{String.valueOf(calisanAna.getUser_ID())};
        Cursor cursor = db.query(this.calisanlar_ana, calisanana_columns, "User_ID=?", calisan_var, null, null, null);

        while (cursor.moveToNext()) {
            // Column 8 is User_ID, the same value stored as CalisanID in islemlerana.
            islemlers_sil(cursor.getInt(8));
        }
        close_cursor(cursor);

        db.execSQL("Delete from "+calisanlar_ana+" where(User_ID='"+String.valueOf(calisanAna.getUser_ID())+"')");
        db.close();
        return true;
    }

    /**
     * The argument is compared with CalisanID in islemlerana, so every archived operation of that
     * employee is removed; exceptions are ignored and the result is always true.
     */
    boolean islemlers_sil(int islemid){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String sql = "Delete from " + islemler_ana + " where(CalisanID=" + islemid + ")";

            db.execSQL(sql);
        }catch (Exception e){}
        return  true;
    }

    /**
     * Rebuilds an archived employee with its archived operations, matching on User_ID; the
     * Aciklama column is read into the Description field.
     */
    public List<CalisanveIslemlerAna> calisanveIslemlers_ana(CalisanAna anacal){
        List<CalisanveIslemlerAna> calisanveIslemlerAnaList=new ArrayList<CalisanveIslemlerAna>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] calisan_var=new  String []{String.valueOf(anacal.getUser_ID())};
        Cursor cursor = sqLiteDatabase.query(calisanlar_ana, calisanana_columns, "User_ID=?", calisan_var, null, null, null);
        while(cursor.moveToNext()) {
            CalisanveIslemlerAna calisanveIslemlerAna= new CalisanveIslemlerAna();
            calisanveIslemlerAna.setID(cursor.getInt(0));
            calisanveIslemlerAna.setCalisan(cursor.getString(1));
            calisanveIslemlerAna.setOperasyonAdi(cursor.getString(2));
            calisanveIslemlerAna.setGozlemci(cursor.getString(3));
            calisanveIslemlerAna.setSurecAdi(cursor.getString(4));
            calisanveIslemlerAna.setIsYuku(cursor.getString(5));
            calisanveIslemlerAna.setOperator(cursor.getString(6));
            calisanveIslemlerAna.setTarih(cursor.getString(7));
            calisanveIslemlerAna.setUser_ID(cursor.getInt(8));
            calisanveIslemlerAna.OperasyonId=cursor.getString(9);
            calisanveIslemlerAna.SurecId=cursor.getString(10);
            calisanveIslemlerAna.Description=cursor.getString(11);
            calisanveIslemlerAna.setIslemlers(islemlers_ana(cursor.getInt(8)));
            calisanveIslemlerAnaList.add(calisanveIslemlerAna);
        }
        close_cursor(cursor);
        return calisanveIslemlerAnaList;
    }
    /**
     * Archived operations for the given original employee ID, with no ORDER BY.
     */
    public List<IslemsAna> islemlers_ana(int calisanId){
        List<IslemsAna> islemList=new ArrayList<IslemsAna>();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] calisan_var=new  String []{String.valueOf(calisanId)};
        Cursor cursor = sqLiteDatabase.query(islemler_ana, islemlerana_columns, "CalisanID=?", calisan_var, null, null, null);
        while(cursor.moveToNext()) {
            IslemsAna islem= new IslemsAna();
            islem.setID(cursor.getInt(0));
            islem.setCalisanID(cursor.getInt(1));
            islem.setIslem(cursor.getString(2));
            islem.setBaslangic(cursor.getString(3));
            islem.setBitis(cursor.getString(4));
            islem.setHacim(cursor.getString(5));
            islemList.add(islem);
        }
        close_cursor(cursor);
        return islemList;
    }


    /**
     * Reads only the counter row with ID 1. When that row is missing, the returned Sayac keeps the
     * values of a new instance, and insertSayac treats a null Tarih as that case.
     */
    public Sayac getSayac() {
        Sayac sayac=new Sayac();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        String [] sayac_var=new  String []{"1"};
        Cursor cursor = sqLiteDatabase.query(gozlemSayac, gozlemSayac_columns, "ID=?", sayac_var, null, null, null);
        while(cursor.moveToNext()) {
            sayac.setSayacID(cursor.getInt(0));
            sayac.setSayac(cursor.getInt(1));
            sayac.setTarih(cursor.getString(2));
        }
        close_cursor(cursor);
        return sayac;
    }

    /**
     * Writes the counter and today's date. If no row with ID 1 exists, a row is inserted with
     * Sayac 1 and i is not used; in a newly created table AUTOINCREMENT gives that row ID 1, the
     * row later updates and getSayac target. Example: the first insertSayac(4) stores 1, the next
     * insertSayac(4) stores 4.
     */
    public String insertSayac(int i) {
        Sayac sayac=getSayac();
        SQLiteDatabase sqLiteDatabase =  this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Tarih", get_sayacTarih2());
        if (sayac.getTarih()==null){
            values.put("Sayac", 1);
            sqLiteDatabase.insert(gozlemSayac, null, values);
        }else {
            values.put("Sayac", i);
            String [] sayac_var=new  String []{"1"};
            sqLiteDatabase.update(gozlemSayac, values, "ID=?", sayac_var);
        }
        sqLiteDatabase.close();
        return "ok";

    }

    /**
     * Day-only stamp in dd/MM/yyyy form, used as Tarih for archived employees.
     */
    String get_tarih(){
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return  simpleDateFormat.format(new Date());
    }
    /**
     * Timestamp for islemler.Zaman; a single S prints milliseconds without padding, so 7 ms
     * appears as "7" and 250 ms as "250".
     */
    String get_date(){
        String pattern = "dd/MM/yyyy HH:mm:ss.S";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return  simpleDateFormat.format(new Date());
    }



    /**
     * Day string in yyyy-MM-dd order.
     */
    String get_sayacTarih(){
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return  simpleDateFormat.format(new Date());
    }
    String get_sayacTarih2(){
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return  simpleDateFormat.format(new Date());
    }

    /**
     * Discards an employee and all its operations without archiving them, unlike
     * setCalisanlar_ana; always returns true.
     */
    public boolean temizle(int calisanId){
        calisansil(calisanId);
        islemsil_calisanid(calisanId);
        return  true;
    }

    /**
     * Closes the cursor only when it is not null; returns true in every case.
     */
    public boolean close_cursor(Cursor cursor){
        if (cursor!=null)
            cursor.close();
        return  true;
    }

}
