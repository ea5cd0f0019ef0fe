/*
 * Follows the home page's camera tile through to a saved picture. The test accepts the two
 * permission dialogs and hands the screen a prepared picture. It types a caption onto the canvas
 * and picks a server font. It then waits in a short polling loop until the downloaded typeface
 * replaces the default. The colour page is checked against ResExt's colour list before one swatch
 * recolours the text. Saving must add exactly one file to the image folder and close the screen
 * with a success toast.
 */
package com.selvenor.petalarm.media;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.camera.ImageTakeActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.main.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import module.ext.ResExt;
import module.util.SDCardUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class CameraTest extends MediaTestBase {

    // The home page's camera tile takes a picture, a text goes on it in a font from the server, and it is saved.
    @Test
    public void theCameraTileTakesAPictureWithATextAndSavesIt() throws Exception {
        userWithPet("13900000101", "Mimi");
        MainActivity main = home();
        clickText(main.getWindow().getDecorView(), string(R.string.string_vip_pet_camera));
        click(latestDialog().findViewById(R.id.btnOk)); // why the app wants the camera
        allowPicker();
        ImageTakeActivity take = open(main, ImageTakeActivity.class);
        assertEquals(HomeFragment.class.getName(), take.getIntent().getStringExtra("from"));

        click(latestDialog().findViewById(R.id.btnOk)); // why it wants camera and storage
        pick(take, 188, picture("shot"));

        click(take.findViewById(R.id.btnImageText));
        ((EditText) latestDialog().findViewById(R.id.editEnter)).setText("Hello Mimi");
        click(latestDialog().findViewById(R.id.btnOk));
        FrameLayout canvas = take.findViewById(R.id.flImageCanvas);
        TextView text = (TextView) findText(canvas, "Hello Mimi");
        assertNotNull(text);

        // the style dialog's font page lists the system font and the server's fonts; one is downloaded and used
        click(take.findViewById(R.id.btnImageStyle));
        ViewPager pages = latestDialog().findViewById(R.id.vpList);
        RecyclerView fonts = pages.getChildAt(0).findViewById(R.id.rvList);
        // Four font rows; row 1 starts as an undownloaded font, shown by its suffix.
        assertEquals(4, fonts.getAdapter().getItemCount());
        assertNotNull(findText(row(fonts, 1), "Round [未下载]"));
        click(row(fonts, 1));
        // The font arrives off the main thread, so this polls up to 100 times at 50 ms (about 5 s
        // at most). Each round idles so the posted result can apply, and it stops as soon as the
        // typeface is no longer the default.
        for (int i = 0; i < 100 && text.getTypeface() == Typeface.DEFAULT; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertNotNull(findText(row(fonts, 1), "Round"));
        // the colour page's swatches recolour the text
        click(pages.getRootView().findViewById(R.id.rbTextColor));
        // Tapping the text colour tab moves the pager to page index 2, where the swatches live.
        assertEquals(2, pages.getCurrentItem());
        RecyclerView swatches = pages.getChildAt(2).findViewById(R.id.rvList);
        // Swatch row i is filled with entry i of the colour list; rows 0 and 4 are sampled.
        assertEquals(ResExt.INSTANCE.getColorList().get(0), fill(row(swatches, 0)));
        assertEquals(ResExt.INSTANCE.getColorList().get(4), fill(row(swatches, 4)));
        click(row(swatches, 7));
        // Tapping the swatch at index 7 is expected to give the text the opaque colour 0xFFEA3444.
        assertEquals(0xFFEA3444, text.getCurrentTextColor());

        File dir = new File(SDCardUtil.getImagePath(take));
        // Counts files first, because the folder may already hold earlier pictures or not exist
        // yet, in which case it counts as 0.
        int before = dir.exists() ? dir.list().length : 0;
        click(take.findViewById(R.id.btnImageSave));
        // Exactly one new file shows the save wrote a single image.
        assertEquals(before + 1, dir.list().length);
        assertEquals(string(R.string.string_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(take.isFinishing());
    }

    /**
     * Reads a swatch's fill from its GradientDrawable's colour state list. It returns a boxed
     * Integer so assertEquals compares it as an object against the colour list entry.
     */
    private static Integer fill(android.view.View swatch) {
        ImageView color = swatch.findViewById(R.id.ivColor);
        return ((GradientDrawable) color.getDrawable()).getColor().getDefaultColor();
    }
}
