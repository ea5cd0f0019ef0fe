/*
 * Breaks chart X-axis labels into lines of at most four characters and records how many lines each
 * label needed. getLineFeedArray clears the recorded counts and runs split on each label in order.
 * Afterwards, getArrayNum reports the largest count.
 */
package com.selvenor.petalarm.widget.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyChatUtil {
    private List<Integer> arrayNumList;
    private int arrayNum = 0;

    public String[] getLineFeedArray(List<String> valueListX){
        List<String> list = new ArrayList<>();
        arrayNumList = new ArrayList<>();
        for(int i = 0; i < valueListX.size(); i++) {
            String str = valueListX.get(i);
//       按行切割字符串字符串
            list.add(split(str, 4));
        }
        String []ss = new String[list.size()];
        list.toArray(ss);
        return ss;
    }
    /**
     * 能够按行切割（切割一行就在后面加个换行符）
     *
     * @param stringToSplit
     *            切割字符串
     * @param groupScale
     *            每几个切下来一行
     * @return 加入换行符后的字符串
     */
    public String split(String stringToSplit, int groupScale) {
        // 行数
        int lineNum = 0;
//        获取行数
        if(stringToSplit.length() % groupScale == 0) {
            lineNum = stringToSplit.length() / groupScale;
        }else {
            lineNum = stringToSplit.length() / groupScale + 1;
        }
//        记录行数
        arrayNum = lineNum+1;
//        存入数组，提供返回最大行数
        if(arrayNumList==null){
            arrayNumList = new ArrayList<>();
        }
        arrayNumList.add(lineNum);
        String targetString = "";
        // Emits lineNum-1 full chunks, each followed by a newline, and then the remainder. So
        // "abcdefghij" becomes abcd, efgh and ij on three lines, and an empty string skips the
        // loop and returns "".
        for(int i = 0; i < lineNum - 1; i++) {
            targetString = targetString + stringToSplit.substring(0, groupScale) + '\n';
            stringToSplit = stringToSplit.substring(groupScale);
        }
        targetString = targetString + stringToSplit.substring(0);
        return targetString;
    }
    public int getArrayNum(){
        if(arrayNumList!=null&&arrayNumList.size()>0){
            return Collections.max(arrayNumList);
        }
        // Reached when no counts are recorded, such as after getLineFeedArray on an empty list. It
        // then returns the last split's line count plus one, or 0 if split never ran.
        return arrayNum;
    }
}
