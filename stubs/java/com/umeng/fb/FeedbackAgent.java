// Stand-in for umeng's FeedbackAgent: the feedback service belongs to the host, so this only counts the calls
// (syncCount, feedbackActivityStarts), which a test can read.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public static int syncCount;
    public static int feedbackActivityStarts;

    public FeedbackAgent(Context context) {
    }

    public void sync() {
        syncCount++;
    }

    public void startFeedbackActivity() {
        feedbackActivityStarts++;
    }
}
