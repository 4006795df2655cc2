/*
 * Turns native callbacks into Handler messages: what 2 carries the error code as an Integer, and
 * what 1 carries a ResultBean. Because the target Handler is one static field, setListener must be
 * called before any callback arrives.
 */
package com.vivo.voicerecognition.jni;

import android.os.Handler;
import android.os.Message;

public class ResultJNI
{

    /**
     * Shared by every ResultJNI instance; the latest setListener call wins.
     */
    private static Handler mListener;

    public ResultJNI()
    {
    }

    public static void setListener(Handler handler)
    {
        mListener = handler;
    }

    public void onError(int errorCode)
    {
        Message message = new Message();
        message.what = 2;
        Integer integer = Integer.valueOf(errorCode);
        message.obj = integer;
        mListener.sendMessage(message);
    }

    public void onMessage(int wakeFlag, int wakeIndex, float wakeScore, int detectCost, byte data[], int dataLen)
    {
        ResultBean resultbean = new ResultBean();
        resultbean.wakeFlag = wakeFlag;
        resultbean.wakeScore = wakeScore;
        resultbean.wakeIndex = wakeIndex;
        resultbean.detectCost = detectCost;
        // When dataLen is 0 or less, or data is null, Data stays null and DataLen stays 0.
        if (dataLen > 0 && data != null)
        {
            resultbean.Data = new byte[dataLen];
            resultbean.DataLen = dataLen;
            // Copies only the first dataLen bytes, so the message does not share the caller's
            // array.
            System.arraycopy(data, 0, resultbean.Data, 0, dataLen);
        }
        Message message = new Message();
        message.what = 1;
        message.obj = resultbean;
        mListener.sendMessage(message);
    }
}
