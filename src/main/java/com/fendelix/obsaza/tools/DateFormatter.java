package com.fendelix.obsaza.tools;

import java.util.Calendar;

public class DateFormatter {

    /**
     * 根据给定的时间和当前的系统时间，将时间转换为指定的格式
     * @param timestamp 给定的时间相关数据，不能为空或null,格式为：yyyy-MM-dd HH:mm:ss
     */
    public static String formatMessageTime(String timestamp){
        String difftime = "";
        Calendar c = Calendar.getInstance();
        int cYear = c.get(Calendar.YEAR);
        int cMonth = c.get(Calendar.MONTH) + 1;
        int cDate = c.get(Calendar.DATE);

        String realTime = timestamp.substring(0, 10);
        String[] times = realTime.split("-");

        int realYear = Integer.parseInt(times[0]);//实际时间中的年
        int realMonth = Integer.parseInt(times[1]);//实际时间中的月
        int realDate = Integer.parseInt(times[2]);//实际时间中的日

        String time = timestamp.substring(11, 16);

        if(cYear -realYear == 0){
            if(cMonth - realMonth > 0) {
                difftime = timestamp.substring(5, timestamp.length());
            }else if(cMonth == realMonth){
                if(cDate - realDate == 0){
                    difftime = "今天" + time;
                }else if(cDate - realDate == 1){
                    difftime = "昨天" + time;
                }else if(cDate - realDate == 2){
                    difftime = "前天" + time;
                }else if(cDate - realDate >= 3 && cDate - realDate <= 6){
                    c.set(realYear, realMonth - 1, realDate);//转换为c所表示的时间
                    difftime = weekdayName(c.get(Calendar.DAY_OF_WEEK)) + time;
                }else {
                    difftime = timestamp.substring(5, timestamp.length());
                }
            }else{
                difftime = "phone date error!";
            }
        }else if(cYear-realYear>0) {
            difftime = timestamp;
        }else{
            difftime = "phone date error!";
        }
        return difftime;
    }
    private static String weekdayName(int dateOfWeek) {
        String result = null;
        switch (dateOfWeek) {
            case 1:result = "周日\n";break;
            case 2:result = "周一\n";break;
            case 3:result = "周二\n";break;
            case 4:result = "周三\n";break;
            case 5:result = "周四\n";break;
            case 6:result = "周五\n";break;
            case 7:result = "周六\n";break;
        }
        return result;
    }

}
