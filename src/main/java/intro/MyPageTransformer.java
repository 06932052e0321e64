/*
 * Shifts a page's image and texts sideways in proportion to its scroll position, giving a slight
 * parallax over the pager's normal slide.
 */
package intro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

public class MyPageTransformer  implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            ImageView imgFG = (ImageView) view.findViewById(R.id.image_slide);
            TextView title = (TextView) view.findViewById(R.id.txt_title_slide);
            TextView title2 = (TextView) view.findViewById(R.id.txt_description_slide);

            if (imgFG != null) {
                // Position is 0 for the centered page and ±1 a page away; at 0.5 the image moves 5
                // pixels and both texts move 10.
                imgFG.setTranslationX(position * 10);
            }
            if (title != null) {
                title.setTranslationX(position * 20);
            }
            if (title2 != null) {
                title2.setTranslationX(position * 20);
            }
        }
    }
