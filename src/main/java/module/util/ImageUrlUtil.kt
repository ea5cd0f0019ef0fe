/*
 * Rewrites links from the app's own image host so they ask the server for a 500 by 500 filled
 * resize, and returns every other link as given.
 */
package module.util

class ImageUrlUtil {

    companion object {

        fun getTransformImageUrl(imageUrl: String): String {
            var result = imageUrl
            if (imageUrl.startsWith("http://imgs.app-host.example")) {//只有自家图床的图片加上裁切
                // Only host links that already carry a query are rewritten, and the old query is
                // dropped; for example ".../a.jpg?v=2" becomes ".../a.jpg?x-oss-process=...",
                // while ".../a.jpg" stays as it is.
                if (imageUrl.contains("?")) {
                    val tempArray = imageUrl.split("?")
                    result = tempArray[0] + "?x-oss-process=image/resize,m_fill,w_500,h_500"
                }
            }
            return result
        }

    }
}
