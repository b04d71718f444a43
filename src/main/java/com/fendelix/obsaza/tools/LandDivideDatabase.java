package com.fendelix.obsaza.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fendelix.obsaza.bean.LandDivide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LandDivideDatabase {

   private SQLiteDatabase database = null;
   private Cursor cursor = null;
   private File dbFile;

   public LandDivideDatabase(Context context){
      // 使用getFilesDir()定位到文件目录
      // 使用openOrCreateDatabase()初始化SQLiteDatabse变量
      dbFile = new File(context.getFilesDir(), "landdivide.db");
      Log.e("dfdfd", "" + dbFile);
      database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
   }
   
   public List<LandDivide> queryDivides(String selection, String[] selectionArgs){
      List<LandDivide> landDivideList = new ArrayList<LandDivide>();
      try{
         cursor = database.query("landdivide", new String[]{"code", "name", "superior"}, selection, selectionArgs, null, null, null);
         if(cursor.getCount()>0){
              //游标移到第一条记录准备获取数据  
             cursor.moveToFirst();  
             // 循环获取数据  
             while(!cursor.isAfterLast()){  
                 LandDivide landDivide = new LandDivide();
                 landDivide.setCode(cursor.getString(0));
                 landDivide.setName(cursor.getString(1));
                 landDivide.setSuperior(cursor.getString(2));
                 landDivideList.add(landDivide);
                 // 游标下移  
                 cursor.moveToNext();  
             }  
         } 
         
      }catch(Exception e){
         
      }
      return landDivideList;
   }
   
   /**
    * 关闭数据库和游标
    */
   public void close(){
      if(cursor != null) cursor.close();
      if(database != null) database.close();
   }

}
