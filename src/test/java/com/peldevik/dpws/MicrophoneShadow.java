package com.peldevik.dpws;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's microphone under Robolectric, whose own AudioRecord gives a minimum
 * buffer that AudioRecord itself rejects for 16-bit stereo: a mic that records and reads silence.
 */
@Implements(AudioRecord.class)
public class MicrophoneShadow {
    /** Set: what reads answer instead of the bytes asked for. */
    static Integer readAnswer;
    static int released;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        return 4096;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        return readAnswer != null ? readAnswer : sizeInBytes;
    }

    @Implementation
    public void native_release() {
        released++;
    }
}
