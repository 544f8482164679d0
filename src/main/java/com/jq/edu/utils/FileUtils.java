/*
 * Combines static file helpers with a lazily created singleton that works on an SQLite question
 * bank on external storage. The helpers format byte counts, save an input stream to a file (whole
 * or from an offset), delete a directory tree and read an asset as text. Every database method
 * first calls openDB, which opens the shared mDB connection only while storage is mounted and
 * reuses it afterwards. The query methods read exam_tk_cn1 and its lookup tables, turn each cursor
 * row into Exam, QuestionBean, SpecialEntity, ChapterBean or String results, and return null when
 * an exception occurs inside their try. The update methods set or clear the dcts and ddts flags
 * that querySc filters on.
 */
package com.jq.edu.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.jq.edu.data.entity.Exam;
import com.jq.edu.data.entity.SpecialEntity;
import com.jq.edu.data.model.ChapterBean;
import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.data.model.QuestionOptionBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件工具类
 *
 */
public class FileUtils {




    /**
     * Picks the largest unit among B, KB, MB, GB and TB whose value is at least 1 by dividing by
     * 1024 step by step, then rounds that value half-up to two decimals through BigDecimal. For
     * example 1536 gives kiloByte 1.5 and megaByte about 0.0015, so it returns "1.50KB"; 5242880
     * returns "5.00MB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 the raw double is concatenated without rounding, so 500 becomes "500.0B".
        if (kiloByte < 1)
            return size + "B";

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString builds the BigDecimal from the shortest decimal text
            // of the double, so rounding works on the printed value rather than on its exact
            // binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Anything at or above 1024 GB stays in TB however large it is, so 2048 TB yields
        // "2048.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 将输入流保存为文件
     *
     * @param inputStream
     * @param filePath
     * @param filename
     * @return
     */
    public static File saveFile(InputStream inputStream, String filePath, String filename) throws IOException {
        // Writes the whole stream to filePath/filename, replacing any existing file, and returns
        // that File. The caller's inputStream is closed here in every case, so it must not be
        // reused. IOExceptions from creating or writing the file reach the caller after both
        // streams have been closed.
        FileOutputStream output = null;
        File file = null;
        try {
            byte[] buffer = new byte[2048];
            int len = 0;
            // 判断文件或文件夹是否存在，如果不存在那么创建这个文件夹
            File fileDir = new File(filePath);
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failure shows up as the FileOutputStream constructor throwing.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            file = new File(fileDir, filename);
            if (file.exists()) {
                file.delete();
            }
            output = new FileOutputStream(file);
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // first len bytes of each chunk are written.
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } finally {
            // Each close has its own try, so a failing inputStream close still lets output be
            // closed; close errors are only printed, not thrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * 用于断点续传生成文件
     *
     * @param inputStream
     * @param startPos
     * @param filePath
     * @param filename
     * @return 写好的文件；读写出错时为 null
     */
    public static File saveFile(InputStream inputStream, long startPos, String filePath, String filename) {
        // Resume variant: writes the stream into filePath/filename starting at byte startPos and
        // leaves the bytes before startPos untouched. Mode "rw" creates the file if it is absent
        // but not its directory. Unlike the other overload, errors are caught, printed and turned
        // into a null return, so callers must check for null. Bytes already in the file beyond the
        // written range are not truncated.
        RandomAccessFile output = null;
        File file = null;
        try {
            byte[] buffer = new byte[4096];
            int len = 0;
            file = new File(filePath, filename);
            output = new RandomAccessFile(file, "rw");
            // 从startPos位置开始写入
            output.seek(startPos);
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // file is set to null so the caller cannot take a partial write for success; the
            // IOException branch below does the same.
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    //删除文件夹里面的内容，包括文件夹
    public static boolean deleteDir(File dir) {
        // Deletes depth-first: files in dir are deleted, subdirectories are recursed into, then
        // dir itself is removed. Returns false for a null argument or for a path that is not a
        // directory, and true when the path does not exist.
        if (dir == null) {
            return false;
        }
        // 目录不存在返回true
        if (!dir.exists()) {
            return true;
        }
        // 不是目录返回false
        if (!dir.isDirectory()) {
            return false;
        }
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error; the loop is then skipped and the result depends on
        // dir.delete alone, which fails for a non-empty directory.
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    // Stops at the first failure, so some entries may already be gone when false
                    // comes back; nothing is restored.
                    if (!file.delete()) {
                        // 删除子文件失败即刻返回false
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        // Succeeds only once the directory is empty, which the loop above ensures when every child
        // was removed.
        return dir.delete();
    }

    /**
     * Reads an asset as UTF-8 text line by line. readLine strips line terminators and the lines
     * are joined with nothing between them, so "a\nb" comes back as "ab". If opening fails the
     * result is ""; if reading fails midway, the text gathered so far is returned. Errors are only
     * printed.
     */
    public static String readAssetsFile(Context context, String fileName) {
        String Result = "";
        try {
            //读取文件内容，将数据保存在result
            try (InputStream is = context.getAssets().open(fileName);
                 InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                 BufferedReader bufferedReader = new BufferedReader(isr)) {
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                Result += line;
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * 数据库路径
     */
   private static String dbPath = Environment.getExternalStorageDirectory()+"/mvp/down/" +"/exam.db";
    /**
     * Single instance handed out by getInstance; it owns mDB, so every caller shares one database
     * connection.
     */
    private static FileUtils instance = null;
    /**
     * Opened by openDB on first use and reused while isOpen reports true; it stays null as long as
     * external storage has not been mounted at any call.
     */
    private SQLiteDatabase mDB;





    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }




    /**
     * 查询Exam表
     */
    public List<Exam> queryExam() {
        // Returns one Exam per exam_tk_cn1 row whose xzdaa is not null, copying stnr, the four
        // xzda columns and stda. openDB runs before the try, so an error opening the file
        // propagates. If mDB stayed null because storage is unmounted, the resulting
        // NullPointerException is caught and null is returned.
        List<Exam> examList = new ArrayList<>();
        //打开数据库
        openDB();

        try{
            // There is no ORDER BY, so rows arrive in whatever order SQLite scans them.
            Cursor cursor = mDB.rawQuery(" select a.stnr,a.xzdaa,a.xzdab,a.xzdac,a.xzdad ,a.stda from exam_tk_cn1 a where a.xzdaa is not null ", null);
            try {
            while (cursor.moveToNext()) {
                String stnr = cursor.getString(cursor.getColumnIndex("stnr"));
                String xzdaa = cursor.getString(cursor.getColumnIndex("xzdaa"));
                String xzdab = cursor.getString(cursor.getColumnIndex("xzdab"));
                String xzdac = cursor.getString(cursor.getColumnIndex("xzdac"));
                String xzdad = cursor.getString(cursor.getColumnIndex("xzdad"));

                String stda = cursor.getString(cursor.getColumnIndex("stda"));

                Exam exam = new Exam();
                exam.setStnr(stnr);
                exam.setXzdaa(xzdaa);
                exam.setXzdab(xzdab);
                exam.setXzdac(xzdac);
                exam.setXzdad(xzdad);
                exam.setStda(stda);
                examList.add(exam);
            }
            } finally {
                // Closing in finally releases the cursor even when mapping a row throws; that
                // exception then reaches the outer catch.
                cursor.close();
            }

            return examList;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }


    /**
     * Sets or clears a flag on the row whose stxh matches. updatesaveSc writes dcts=1 and
     * updatecancelSc writes dcts=0. updateerrorSc writes ddts=1 and updatecorrectSc writes ddts=0.
     * querySc reads these flags back. None of the four catches exceptions, so a database error or
     * a null mDB reaches the caller. An stxh that matches no row changes nothing, and stxh is
     * bound as a parameter rather than spliced into the SQL.
     */
    public void updatesaveSc(String stxh) {
        openDB();
        String sql = " update exam_tk_cn1 set dcts=1 where stxh=?";
        mDB.execSQL(sql, new Object[]{stxh});
    }
    public void updatecancelSc(String stxh) {
        openDB();
        String sql = " update exam_tk_cn1 set dcts=0 where stxh=?";
        mDB.execSQL(sql, new Object[]{stxh});
    }
    public void updateerrorSc(String stxh) {
        openDB();
        String sql = " update exam_tk_cn1 set ddts=1 where stxh=?";
        mDB.execSQL(sql, new Object[]{stxh});
    }
    public void updatecorrectSc(String stxh) {
        openDB();
        String sql = " update exam_tk_cn1 set ddts=0 where stxh=?";
        mDB.execSQL(sql, new Object[]{stxh});
    }


    /**
     * Loads questions of bank type tklx whose stbj is 1 and whose sycx contains likeSycx, and
     * turns each row into a QuestionBean with its answer options. pattern picks order and size: 1
     * keeps table order, 2 shuffles all matches, 3 shuffles and keeps at most 100, and any other
     * value shuffles and keeps at most 50. Any exception inside the try, including a null sttx,
     * makes the whole call return null instead of a partial list.
     */
    public List<QuestionBean> queryQuestionBean(int tklx,String likeSycx,boolean isContinue,int pattern) {
        List<QuestionBean> q = new ArrayList<>();
        //打开数据库
        openDB();

        try{

            String sql="";
            if(pattern==1){
                // tklx is an int, so concatenating it adds only digits to the SQL; likeSycx goes
                // through the ? placeholder.
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ?  " ;

            }else if(pattern==2){
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ? ORDER BY  RANDOM() ";
            }else if (pattern==3){
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ? ORDER BY RANDOM() limit 100  " ;

            }else {
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ? ORDER BY RANDOM() limit 50  " ;

            }


            // likeSycx is wrapped in % on both sides, so "ab" becomes "%ab%" and matches any sycx
            // containing ab; an empty likeSycx matches every non-null sycx.
            Cursor cursor = mDB.rawQuery(sql,
                new String[]{"%"+likeSycx+"%"});
            try {


            while (cursor.moveToNext()) {

                List<QuestionOptionBean> options = new ArrayList<>();
                String xzdaa = cursor.getString(cursor.getColumnIndex("xzdaa"));
                String xzdab = cursor.getString(cursor.getColumnIndex("xzdab"));
                String xzdac = cursor.getString(cursor.getColumnIndex("xzdac"));
                String xzdad = cursor.getString(cursor.getColumnIndex("xzdad"));

                String sttx = cursor.getString(cursor.getColumnIndex("sttx"));

                // For sttx "2" or "3", the options are A to D taken from xzdaa to xzdad with null
                // columns skipped, so a row with only xzdaa and xzdab set gets A and B. Other sttx
                // values get the fixed pair A 正确 and B 错误.
                if(sttx.equals("2")||sttx.equals("3")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }else {
                    options.add(new QuestionOptionBean("A", "正确"));
                    options.add(new QuestionOptionBean("B", "错误"));

                }


                if(sttx.equals("1")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }

                // getColumnIndex finds each name only because the SELECT lists every column read
                // here; dropping a column from the SQL makes the index -1 and getString fail,
                // which sends the whole call to the catch.
                String stnr = cursor.getString(cursor.getColumnIndex("stnr"));
                String stxh = cursor.getString(cursor.getColumnIndex("stxh"));
                String bh = cursor.getString(cursor.getColumnIndex("bh"));
                String stlx = cursor.getString(cursor.getColumnIndex("stlx"));
                String txlj = cursor.getString(cursor.getColumnIndex("txlj"));
                String stda = cursor.getString(cursor.getColumnIndex("stda"));
                String sycx = cursor.getString(cursor.getColumnIndex("sycx"));
                String stfl = cursor.getString(cursor.getColumnIndex("stfl"));
                String tklx1 = cursor.getString(cursor.getColumnIndex("tklx"));
                String stexplain = cursor.getString(cursor.getColumnIndex("stexplain"));
                String stbq = cursor.getString(cursor.getColumnIndex("stbq"));
                String kdbq = cursor.getString(cursor.getColumnIndex("kdbq"));
                String dcl = cursor.getString(cursor.getColumnIndex("dcl"));
                String nddj = cursor.getString(cursor.getColumnIndex("nddj"));
                String bhzd = cursor.getString(cursor.getColumnIndex("bhzd"));
                String ddts = cursor.getString(cursor.getColumnIndex("ddts"));
                String dcts = cursor.getString(cursor.getColumnIndex("dcts"));

                // ddts and dcts are passed on as the stored strings, for example "1" after
                // updateerrorSc or updatesaveSc has run for this stxh.
                QuestionBean questionBean = new QuestionBean(stnr,sttx,options,stxh, bh, stlx, txlj, stda, sycx, stfl, tklx1,
                        stexplain, stbq, kdbq,dcl,nddj,bhzd,ddts,dcts
                        );
                q.add(questionBean);
            }
            } finally {
                cursor.close();
            }

            return q;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }

    /**
     * Maps rows the same way as queryQuestionBean but only for flagged questions. isShou true
     * keeps rows with dcts=1, set by updatesaveSc; false keeps rows with ddts=1, set by
     * updateerrorSc. Rows keep table order with no limit, and any exception inside the try returns
     * null.
     */
    public List<QuestionBean> querySc(int tklx,String likeSycx,boolean isShou) {
        List<QuestionBean> q = new ArrayList<>();
        //打开数据库
        openDB();

        try{
            String sql="";

            if(isShou)
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ? and dcts=1 " ;
            else
                sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                        "ddts,dcts from exam_tk_cn1 " +
                        "  where tklx ="+tklx+" AND stbj=1 and sycx like ? and ddts=1 " ;

            // likeSycx is bound as "%likeSycx%", the same substring match as in queryQuestionBean.
            Cursor cursor = mDB.rawQuery(sql,
                    new String[]{"%"+likeSycx+"%"});
            try {


            while (cursor.moveToNext()) {

                List<QuestionOptionBean> options = new ArrayList<>();
                String xzdaa = cursor.getString(cursor.getColumnIndex("xzdaa"));
                String xzdab = cursor.getString(cursor.getColumnIndex("xzdab"));
                String xzdac = cursor.getString(cursor.getColumnIndex("xzdac"));
                String xzdad = cursor.getString(cursor.getColumnIndex("xzdad"));

                String sttx = cursor.getString(cursor.getColumnIndex("sttx"));
                String ddts = cursor.getString(cursor.getColumnIndex("ddts"));

                // Same option rules as queryQuestionBean: A to D from the non-null xzda columns
                // for sttx "2" or "3", otherwise the fixed pair.
                if(sttx.equals("2")||sttx.equals("3")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }else {
                    options.add(new QuestionOptionBean("A", "正确"));
                    options.add(new QuestionOptionBean("B", "错误"));

                }


                if(sttx.equals("1")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }

                String stnr = cursor.getString(cursor.getColumnIndex("stnr"));
                String stxh = cursor.getString(cursor.getColumnIndex("stxh"));
                String bh = cursor.getString(cursor.getColumnIndex("bh"));
                String stlx = cursor.getString(cursor.getColumnIndex("stlx"));
                String txlj = cursor.getString(cursor.getColumnIndex("txlj"));
                String stda = cursor.getString(cursor.getColumnIndex("stda"));
                String sycx = cursor.getString(cursor.getColumnIndex("sycx"));
                String stfl = cursor.getString(cursor.getColumnIndex("stfl"));
                String tklx1 = cursor.getString(cursor.getColumnIndex("tklx"));
                String stexplain = cursor.getString(cursor.getColumnIndex("stexplain"));
                String stbq = cursor.getString(cursor.getColumnIndex("stbq"));
                String kdbq = cursor.getString(cursor.getColumnIndex("kdbq"));
                String dcl = cursor.getString(cursor.getColumnIndex("dcl"));
                String nddj = cursor.getString(cursor.getColumnIndex("nddj"));
                String bhzd = cursor.getString(cursor.getColumnIndex("bhzd"));
                String dcts = cursor.getString(cursor.getColumnIndex("dcts"));
                QuestionBean questionBean = new QuestionBean(stnr,sttx,options,stxh, bh, stlx, txlj, stda, sycx, stfl, tklx1,
                        stexplain, stbq, kdbq,dcl,nddj,bhzd,ddts,dcts
                        );
                q.add(questionBean);
            }
            } finally {
                cursor.close();
            }

            return q;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }



    /**
     * Loads every stbj=1 question of bank type tklx whose stfl equals the given stfl and whose
     * sycx contains likeSycx, in table order. queryChap lists stfl values together with their
     * counts. The result and error handling match queryQuestionBean.
     */
    public List<QuestionBean> queryQuestionZj(int tklx,String stfl,String likeSycx) {
        List<QuestionBean> q = new ArrayList<>();
        //打开数据库
        openDB();

        try{

            String sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd"+
                    " ,ddts,dcts from exam_tk_cn1 " +
                    "  where tklx ="+tklx+" AND stbj=1 and  stfl=? " +
                    " AND sycx like ?" ;
            // The two placeholders are bound in order: stfl as an exact match, then likeSycx
            // wrapped in %.
            Cursor cursor = mDB.rawQuery(sql,
                    new String[]{String.valueOf(stfl), "%"+likeSycx+"%"});
            try {


            while (cursor.moveToNext()) {

                List<QuestionOptionBean> options = new ArrayList<>();
                String xzdaa = cursor.getString(cursor.getColumnIndex("xzdaa"));
                String xzdab = cursor.getString(cursor.getColumnIndex("xzdab"));
                String xzdac = cursor.getString(cursor.getColumnIndex("xzdac"));
                String xzdad = cursor.getString(cursor.getColumnIndex("xzdad"));
                String sttx = cursor.getString(cursor.getColumnIndex("sttx"));
                String ddts = cursor.getString(cursor.getColumnIndex("ddts"));

                // Same option building as the other question queries.
                if(sttx.equals("2")||sttx.equals("3")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }else {
                    options.add(new QuestionOptionBean("A", "正确"));
                    options.add(new QuestionOptionBean("B", "错误"));

                }

                if(sttx.equals("1")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }

                String stnr = cursor.getString(cursor.getColumnIndex("stnr"));
                String stxh = cursor.getString(cursor.getColumnIndex("stxh"));
                String bh = cursor.getString(cursor.getColumnIndex("bh"));
                String stlx = cursor.getString(cursor.getColumnIndex("stlx"));
                String txlj = cursor.getString(cursor.getColumnIndex("txlj"));
                String stda = cursor.getString(cursor.getColumnIndex("stda"));
                String sycx = cursor.getString(cursor.getColumnIndex("sycx"));
                String stfl1 = cursor.getString(cursor.getColumnIndex("stfl"));
                String tklx1 = cursor.getString(cursor.getColumnIndex("tklx"));
                String stexplain = cursor.getString(cursor.getColumnIndex("stexplain"));
                String stbq = cursor.getString(cursor.getColumnIndex("stbq"));
                String kdbq = cursor.getString(cursor.getColumnIndex("kdbq"));
                String dcl = cursor.getString(cursor.getColumnIndex("dcl"));
                String nddj = cursor.getString(cursor.getColumnIndex("nddj"));
                String bhzd = cursor.getString(cursor.getColumnIndex("bhzd"));
                String dcts = cursor.getString(cursor.getColumnIndex("dcts"));
                QuestionBean questionBean = new QuestionBean(stnr,sttx,options,stxh, bh, stlx, txlj, stda, sycx, stfl, tklx1,
                        stexplain, stbq, kdbq,dcl,nddj,bhzd,ddts,dcts
                        );
                q.add(questionBean);
            }
            } finally {
                cursor.close();
            }

            return q;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }


    /**
     * Loads stbj=1 questions of bank type tklx whose sycx contains likeSycx and whose stbq holds
     * zxlx as a comma-delimited item. queryChzx counts questions with the same stbq pattern.
     * Errors inside the try return null.
     */
    public List<QuestionBean> querySpecial(int tklx,String likeSycx,String zxlx) {
        List<QuestionBean> q = new ArrayList<>();
        //打开数据库
        openDB();

        try{

            String sql="select stxh, bh, stlx, stsx, sttx, stnr, xzdaa, xzdab, xzdac, xzdad, txlj, stda, stbj, sycx, stfl, tklx, ksyy, stexplain, stbq, kdbq, dcl, nddj, bdxh, bhzd," +
                    "ddts,dcts from exam_tk_cn1 " +
                    "  where tklx ="+tklx+" AND stbj=1 and sycx like ? "+"AND stbq like ?";
            // zxlx is wrapped as "%,zxlx,%", so zxlx "3" matches stbq ",1,3,7," but not ",13,". An
            // item counts only when commas surround it, so the stored list must start and end with
            // a comma for its first and last items to match.
            Cursor cursor = mDB.rawQuery(sql,
                    new String[]{"%"+likeSycx+"%", "%,"+zxlx+",%"});
            try {


            while (cursor.moveToNext()) {

                List<QuestionOptionBean> options = new ArrayList<>();
                String xzdaa = cursor.getString(cursor.getColumnIndex("xzdaa"));
                String xzdab = cursor.getString(cursor.getColumnIndex("xzdab"));
                String xzdac = cursor.getString(cursor.getColumnIndex("xzdac"));
                String xzdad = cursor.getString(cursor.getColumnIndex("xzdad"));
                String sttx = cursor.getString(cursor.getColumnIndex("sttx"));
                String ddts = cursor.getString(cursor.getColumnIndex("ddts"));

                // Same option building as the other question queries.
                if(sttx.equals("2")||sttx.equals("3")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }else {
                    options.add(new QuestionOptionBean("A", "正确"));
                    options.add(new QuestionOptionBean("B", "错误"));

                }

                if(sttx.equals("1")){
                    if(xzdaa!=null){
                        options.add(new QuestionOptionBean("A", xzdaa));
                    }

                    if(xzdab!=null){
                        options.add(new QuestionOptionBean("B", xzdab));
                    }
                    if(xzdac!=null){
                        options.add(new QuestionOptionBean("C", xzdac));
                    }
                    if(xzdad!=null){
                        options.add(new QuestionOptionBean("D", xzdad));
                    }
                }

                String stnr = cursor.getString(cursor.getColumnIndex("stnr"));
                String stxh = cursor.getString(cursor.getColumnIndex("stxh"));
                String bh = cursor.getString(cursor.getColumnIndex("bh"));
                String stlx = cursor.getString(cursor.getColumnIndex("stlx"));
                String txlj = cursor.getString(cursor.getColumnIndex("txlj"));
                String stda = cursor.getString(cursor.getColumnIndex("stda"));
                String sycx = cursor.getString(cursor.getColumnIndex("sycx"));
                String stfl = cursor.getString(cursor.getColumnIndex("stfl"));
                String tklx1 = cursor.getString(cursor.getColumnIndex("tklx"));
                String stexplain = cursor.getString(cursor.getColumnIndex("stexplain"));
                String stbq = cursor.getString(cursor.getColumnIndex("stbq"));
                String kdbq = cursor.getString(cursor.getColumnIndex("kdbq"));
                String dcl = cursor.getString(cursor.getColumnIndex("dcl"));
                String nddj = cursor.getString(cursor.getColumnIndex("nddj"));
                String bhzd = cursor.getString(cursor.getColumnIndex("bhzd"));
                String dcts = cursor.getString(cursor.getColumnIndex("dcts"));
                QuestionBean questionBean = new QuestionBean(stnr,sttx,options,stxh, bh, stlx, txlj, stda, sycx, stfl, tklx1,
                        stexplain, stbq, kdbq,dcl,nddj,bhzd,ddts,dcts
                        );
                q.add(questionBean);
            }
            } finally {
                cursor.close();
            }

            return q;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }




    /**
     * 查询专项类型列表及各类型题数
     */
    public List<SpecialEntity> queryChzx(String likeSycx,String kskm) {
        // Returns one SpecialEntity per exam_zxlx row, carrying its name, the number of matching
        // questions and a random entry from colors. The first constructor argument is always the
        // empty string.
        List<SpecialEntity> examList = new ArrayList<>();
        //打开数据库
        openDB();
        // Some entries repeat, which raises their odds in the random pick: "#FF4E00" fills 3 of
        // the 13 slots.
        String[] colors = new String[]{
                "#FF4E00",
                "#FF4E00",
                "#FF850D",
                "#8BC34A",
                "#006699",
                "#4CAF50",
                "#F5CB3B",
                "#FF850D",
                "#fe3b2f",
                "#D33F57",
                "#8BC34A",
                "#FF4E00",
                "#fe3b2f"
        };
        try{
            // The inner query counts, for each zxlxxh, the questions whose stbq contains
            // ",zxlxxh," and that pass the sycx, stbj, tklx and kskm filters; the WHERE on b
            // columns drops types with no match. The outer LEFT JOIN keeps every exam_zxlx row, so
            // those types come back with cou null rather than "0". Ordering by length first puts
            // "2" before "10" for digit-only keys.
            String sql="select c.zxlxxh,c.zxlxmc,d.cou from exam_zxlx c LEFT JOIN (SELECT a.zxlxxh, count( * ) AS cou FROM exam_zxlx a LEFT JOIN exam_tk_cn1 b ON b.stbq LIKE '%,' || a.zxlxxh || ',%' WHERE b.sycx LIKE ?  AND b.stbj = 1 AND b.tklx = ? and a.kskm like ?  group by a.zxlxxh ) d on c.zxlxxh=d.zxlxxh order by length( c.zxlxxh ), c.zxlxxh asc";
            // kskm is bound twice: as an exact match against b.tklx, and as a %kskm% substring
            // against a.kskm.
            Cursor cursor = mDB.rawQuery(sql, new String[]{"%"+likeSycx+"%", kskm, "%"+kskm+"%"});
            try {

            while (cursor.moveToNext()) {
                String zxlxxh = cursor.getString(cursor.getColumnIndex("zxlxxh"));
                String zxlxmc = cursor.getString(cursor.getColumnIndex("zxlxmc"));
                String cou = cursor.getString(cursor.getColumnIndex("cou"));



                // A fresh Random per row makes each pick independent, so neighbouring rows can get
                // the same colour.
                SpecialEntity exam = new SpecialEntity("",zxlxmc,cou,colors[new Random().nextInt(colors.length)]);
                examList.add(exam);

            }
            } finally {
                cursor.close();
            }

            return examList;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }

    /**
     * 查询章节列表及各章节题数
     */
    public List<ChapterBean> queryChap(String kskm,String likeSycx) {
        // Returns one ChapterBean per exam_code row whose tklx equals kskm. Each carries stfl,
        // fl_name, the number of stbj=1 questions in that stfl whose sycx contains likeSycx, and a
        // random colour. The stfl values are of the kind queryQuestionZj filters on.
        List<ChapterBean> examList = new ArrayList<>();
        //打开数据库
        openDB();
        String[] colors = new String[]{
                "#FF4E00",
                "#FF850D",
                "#8BC34A",
                "#006699",
                "#4CAF50",
                "#F5CB3B",
                "#FF850D",
                "#fe3b2f",
                "#D33F57",
                "#8BC34A",
                "#FF4E00",
                "#fe3b2f"
        };
        try{
            // Counts come from a grouped subquery left-joined on stfl, so a chapter with no
            // matching question still appears, with count null. The three placeholders are kskm
            // for the inner tklx, the wrapped likeSycx, and kskm again for the outer filter.
            String sql="  select  co.stfl, co.fl_name as flName, cn.count from exam_code co  left join ( select stfl, COUNT(*) as count from exam_tk_cn1 where tklx =? and stbj = 1   and sycx like ?  group by stfl ) cn on co.stfl = cn.stfl where tklx=?";
            Cursor cursor = mDB.rawQuery(sql, new String[]{kskm, "%"+likeSycx+"%", kskm});
            try {

            while (cursor.moveToNext()) {
                String stfl = cursor.getString(cursor.getColumnIndex("stfl"));
                String flName = cursor.getString(cursor.getColumnIndex("flName"));
                String count = cursor.getString(cursor.getColumnIndex("count"));



                ChapterBean exam = new ChapterBean(stfl,flName,count,colors[new Random().nextInt(colors.length)]);
                examList.add(exam);

            }
            } finally {
                cursor.close();
            }

            return examList;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }





    /**
     * Looks up kd values for a comma-separated list of kdxh keys. Each key is trimmed and bound
     * through its own ? placeholder, so "3, 5,8" becomes ["3","5","8"] with "in (?,?,?)". An empty
     * string yields one empty key, and a null stxhs throws inside the try, which returns null.
     */
    public List<String> queryKD(String stxhs) {
        List<String> examList = new ArrayList<>();
        //打开数据库
        openDB();

        try{
            String[] ids = stxhs.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
            }
            String sql="  select kd from exam_tk_kdb   where kdxh in ("+placeholders+")";
            // The result holds one entry per matching row, in SQLite's order rather than input
            // order; unknown keys add nothing and repeated keys do not repeat rows.
            Cursor cursor = mDB.rawQuery(sql, ids);
            try {

            while (cursor.moveToNext()) {
                String zxlxmc = cursor.getString(cursor.getColumnIndex("kd"));
                examList.add(zxlxmc);

            }
            } finally {
                cursor.close();
            }

            return examList;
        }catch (Exception e){
            e.printStackTrace();

            return null;
        }

    }


    /**
     * 打开数据库
     */
    private void openDB() {
        // Opens dbPath, the exam.db file under the external storage directory, read-write and
        // without creating it. This happens only while storage is mounted; an mDB that is already
        // open is reused. When storage is not mounted, mDB is left as it was, possibly null. An
        // open failure throws out of the calling method, since each caller invokes openDB before
        // its try.
        if (isSDCard()) {
            if (mDB == null || !mDB.isOpen()) {
                mDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }

            // Logs the path at error level on every call made while storage is mounted.
            Log.e("dbPath",""+dbPath);
        }
    }

    /**
     * 判断SD卡是否挂载
     */
    private boolean isSDCard() {
        // Compares the state string with MEDIA_MOUNTED, so a read-only mount counts as not
        // mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }



}
