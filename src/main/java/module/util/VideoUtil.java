/*
 * Holds one MediaMetadataRetriever behind a lazily created singleton: setSource opens a local file
 * and caches its duration, then decodeFrame and the metadata getters read from that same source.
 * setSource must run before getWidth, getHeight, getRotation or getSize, which use the retriever
 * without a null check; only decodeFrame returns null when no source is set.
 */
package module.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

public class VideoUtil {

    private static VideoUtil instance;
    private MediaMetadataRetriever retriever;
    private String fileLength;


    private VideoUtil () {
    }

    public static VideoUtil get () {
        if (instance == null) {
            instance = new VideoUtil();
        }

        return instance;
    }

    public void setSource (Context context, String url) {
        if (retriever != null) {
            try {
                // The previous retriever is released before a new one replaces it, freeing its
                // native resources.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, Uri.fromFile(new File(url)));
        // The duration is kept as the raw metadata string, in milliseconds.
        fileLength = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public Bitmap decodeFrame(long dur){
        if (retriever == null) return null;
        try {
            // dur is in microseconds; OPTION_CLOSEST decodes the nearest frame rather than a sync
            // frame, and decoding errors give null.
            return retriever.getFrameAtTime(dur, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public String getFileLength () {
        return fileLength;
    }

    public String getWidth () {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public String getHeight () {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public String getRotation () {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /**
     * Returns [width, height] as displayed: a rotation of 90 or 270 swaps them, so a 1920x1080
     * stream rotated 90 gives [1080, 1920]; missing metadata makes parseInt throw
     * NumberFormatException.
     */
    public int[] getSize () {
        int[] size = new int[2];
        int h, w;

        h = Integer.parseInt(getWidth());
        w = Integer.parseInt(getHeight());
        if (Integer.parseInt(getRotation()) % 180 == 0) {
            size[0] = h;
            size[1] = w;
        }
        else {
            size[0] = w;
            size[1] = h;
        }

        return size;
    }

}
