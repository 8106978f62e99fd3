// Stand-in for the in-app billing helper's IabResult
// (com.example.android.trivialdrivesample.util.IabResult), with MainActivity's obfuscated names.
package com.example.android.trivialdrivesample.util;

public class IabResult {

    /**
     * Only success is kept, while the sample's IabResult holds a response code and a message.
     */
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    // isSuccess
    public boolean a_4() {
        return success;
    }

    // isFailure
    public boolean b() {
        return !success;
    }
}
