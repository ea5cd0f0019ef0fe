// Stand-in for the unserved library previewlibrary (package com.previewlibrary): only the members this app calls.
package com.previewlibrary.enitity;

/** One item of a preview: the image to show and, for a video, the video address (else null or empty). */
public interface IThumbViewInfo {
    String getUrl();

    String getVideoUrl();
}
