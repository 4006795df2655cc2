/*
 * Plain holder for one detection result, filled in ResultJNI.onMessage and sent inside a Handler
 * message.
 */
package com.vivo.voicerecognition.jni;

public class ResultBean
{

    public float wakeScore;
    public int wakeFlag;
    public int wakeIndex;
    public int detectCost;
    public int DataLen;
    public byte Data[];

    public ResultBean()
    {
    }
}
