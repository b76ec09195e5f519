/*
 * Shared base class for the app's support-library fragments.
 */
package cn.ixdador.kids.fragment;

import android.support.v4.app.Fragment;

public class BaseFrgmt extends Fragment {
}
