/*
 * Maps a file name's extension to a FileType code and formats the current clock time.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileTypeUtils {

    /**
     * Takes the text from the last dot, lower-cased, and checks in order whether it occurs inside
     * each extension list string; the first list that contains it wins. Example: "Song.MP3" gives
     * ".mp3", which is not in the APK or video lists, so the result is MUSIC (2). A null or empty
     * name, or one without a dot, gives UNKNOWN.
     */
    public static int getFileType(String fileName){
        if (TextUtils.isEmpty(fileName)) {
            return FileType.UNKNOWN.getCode();
        }else if(fileName.contains(".") && ".apk".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))){
            return FileType.APK.getCode();
        }else if (fileName.contains(".") && ".avi, .wma, .rmvb,.rm, .flash,.mp4,.mid, .3gp".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))){
            return FileType.MV.getCode();
        }else if(fileName.contains(".") && ".mp3".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))){
            return FileType.MUSIC.getCode();
        }else if(fileName.contains(".") && ".txt.doc".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))) {
            return FileType.TXT.getCode();
        }else if(fileName.contains(".") && ".jpg .jpeg .gif .png .bmp.txt.doc".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))) {
            if(fileName.contains(".") && ".jpg .jpeg .gif .png .bmp".contains(fileName.toLowerCase().substring(fileName.lastIndexOf(".")))) {
                return FileType.PIC.getCode();
            }else{
                return FileType.OTHER.getCode();
            }
        } else{
            return FileType.UNKNOWN.getCode();
        }
    }

    /**
     * Hours and minutes on a 24-hour clock in the default time zone, for example "14:05".
     */
    public static String getCurrentTime(){
        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(currentTime.getTime());
    }
}
