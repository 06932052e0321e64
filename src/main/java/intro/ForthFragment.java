/*
 * Intro pager page that only inflates its fixed layout; the page and title given to newInstance
 * are kept in the arguments, but nothing here reads them back.
 */
package intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sanags.ubaar.customerLast.R;

/**
 * Intro page: the price (pager position 2).
 */
public class ForthFragment extends Fragment {

    /**
     * Putting the values in the arguments bundle rather than in fields lets the framework restore
     * them when it recreates the fragment.
     */
    public static ForthFragment newInstance(int page, String title) {
        ForthFragment fragment = new ForthFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.intro_forth_fragment, container, false);
    }
}
