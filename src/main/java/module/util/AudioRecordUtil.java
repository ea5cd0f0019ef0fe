/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone into memory on a background thread, then
 * reports whether anything audible was captured. The class is shared through a lazily created
 * static instance, and recycle releases it. Callers must call start and later stop(callback). stop
 * stores the callback and clears the volatile flag that ends the read loop. The thread then rates
 * all the captured bytes on a 0 to 10 scale and passes level > 0 to the callback.
 */
package module.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

public class AudioRecordUtil {
    AudioRecord audioRecord;
    private volatile boolean isRecording = false;
    private AudioRecordUtil.Callback callback;
    private static AudioRecordUtil instance;

    public static AudioRecordUtil get() {
        if (instance == null) {
            instance = new AudioRecordUtil();
        }
        return instance;
    }

    public static void recycle() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * The buffer is the minimum size AudioRecord reports for this rate, channel and encoding.
     */
    public AudioRecordUtil() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT));
    }

    public void start() {
        // 1 is AudioRecord.STATE_INITIALIZED; otherwise nothing starts and no thread runs.
        if (audioRecord.getState() == 1) {
            System.out.println("-------------------- 开始录音");
            audioRecord.startRecording();
            isRecording = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream outputStream = null;
                    try {
                        outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (isRecording) {
                            int len = audioRecord.read(buffer, 0, buffer.length);
                            if (len > 0) {
                                outputStream.write(buffer, 0, len);
                            }
                        }
                        byte[] result = outputStream.toByteArray();
                        // 16 matches ENCODING_PCM_16BIT, so bytes are read as little-endian 16-bit
                        // samples.
                        int volume = AudioRecordUtil.calculateVolume(result, 16);
                        // The callback was assigned in stop before the volatile flag was cleared,
                        // so this thread sees it once the loop exits.
                        callback.onEnd(volume > 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public void stop(AudioRecordUtil.Callback callback) {
        this.callback = callback;
        isRecording = false;
        // 3 is RECORDSTATE_RECORDING. When not recording, no capture thread will report, so the
        // callback is answered false here.
        if (audioRecord.getRecordingState() == 3) {
            audioRecord.stop();
        } else {
            callback.onEnd(false);
        }
    }

    public void release() {
        audioRecord.release();
    }

    public interface Callback {
        void onEnd(boolean isRecorded);
    }

    /**
     * Only bitRate 8 or 16 is handled; any other value, or an empty buffer, yields 0.
     */
    public static int calculateVolume(byte[] buffer, int bitRate) {
        int[] shorts = null;
        if (bitRate == 8) {
            shorts = new int[buffer.length];
            for (int i = 0; i < buffer.length; i++) {
                shorts[i] = buffer[i];
            }
        } else if (bitRate == 16) {
            // With an odd byte count, the last byte is dropped.
            shorts = new int[buffer.length / 2];
            for (int i = 0; i < shorts.length; i++) {
                // The low and high bytes are joined little-endian. For example, bytes 0x34, 0x12
                // give 52 + 4608 = 4660 (0x1234). A high byte of -1 gives 65280, and the cast back
                // to short makes the sample signed.
                short s1 = buffer[2 * i] < 0 ? (short) (buffer[2 * i] + 256) : buffer[2 * i];
                short s2 = (short) (buffer[2 * i + 1] < 0 ? (buffer[2 * i + 1] + 256) << 8 :
                        buffer[2 * i + 1] << 8);
                shorts[i] = (short) (s1 + s2);
            }
        }
        if (shorts == null || shorts.length == 0) {
            return 0;
        }
        int level = 0;
        float sum = 0;
        float sqrsum = 0.0F;
        float sum1 = 0.0F;
        for (int i = 0; i < shorts.length; i++) {
            sqrsum += (float) (shorts[i] * shorts[i]);
        }
        sqrsum /= shorts.length;
        for (int i = 0; i < shorts.length; i++) {
            sum += shorts[i];
        }
        sum1 = sum / shorts.length;
        // Mean square minus squared mean is the variance, which removes any DC offset before the
        // loudness is measured.
        float sumSquare = sqrsum - sum1 * sum1;
        double twoPer = Math.sqrt(2.0);
        double ten = 10;
        double overflow = Math.pow(2, bitRate - 1) - 1;
        // The standard deviation is scaled by 10·√2 against full scale (32767 for 16 bits), plus 1
        // so silence gives log10(1) = 0. A standard deviation of about 600 or more reaches level
        // 1; full scale gives about 11.8, which is clamped to 10.
        double log = (Math.sqrt(sumSquare) * ten * twoPer) / overflow + 1;
        log = 10 * Math.log10(log);
        level = (int) log;
        if (level < 0) {
            level = 0;
        }
        if (level > 10) {
            level = 10;
        }
        return level;
    }
}
