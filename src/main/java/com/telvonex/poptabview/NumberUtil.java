package com.telvonex.poptabview;

/**
 * Status values are bit flags combined by OR.
 */
public class NumberUtil {

    public static synchronized int addStatus(int statusParent, int statusChild) {

        return statusParent | statusChild;
    }

    public static synchronized int clearStatus(int statusParent, int statusChild) {

        return statusParent & (~statusChild);

    }

    /**
     * Example: {1, 4} gives 5. An empty array gives 0.
     */
    public static int configStatus(int[] statusArray) {
        int resultStatus = 0;
        for (int item : statusArray)
            resultStatus = addStatus(resultStatus, item);
        return resultStatus;
    }

    /**
     * True if any bit is shared. For example, (5, 6) gives true.
     */
    public static boolean checkExistStatus(int statusParent, int statusChild) {

        return (statusParent & statusChild) != 0;

    }
}
