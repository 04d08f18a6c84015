/*
 * Checks generated data-binding classes against their layouts under Robolectric with a plain
 * Application. Two tests inflate through DataBindingUtil, one detached and one attached to a
 * parent. They compare each binding field, by identity, with findViewById on the same tree. One
 * test shows that bind rejects a view from no binding layout. The last sets the handler variable
 * on the manager screen's binding and clicks a row, to see the handler called with that row's
 * view.
 */
package com.torvenix.chongya.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.torvenix.chongya.basecommons.R;
import com.torvenix.chongya.basecommons.databinding.DialogCommonDescriptionBinding;
import com.torvenix.chongya.basecommons.databinding.FragmentDialogUpdateinfoBinding;

import app.shared.core.base.listener.ViewClickHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Layouts inflated through DataBindingUtil come back with each binding field set to its view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {
    /**
     * The Robolectric application is the context for every inflater and every bare FrameLayout
     * below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateFillsTheFieldsWithTheLayoutsViews() {
        // A null parent with attachToParent false gives a detached root, so findViewById searches
        // only the inflated tree.
        FragmentDialogUpdateinfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_dialog_updateinfo, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.tv_fragment_update_update_info), binding.tvFragmentUpdateUpdateInfo);
        assertSame(root.findViewById(R.id.linear_update), binding.linearUpdate);
        assertSame(root.findViewById(R.id.tv_next_time), binding.tvNextTime);
        assertSame(root.findViewById(R.id.tv_update_immediately), binding.tvUpdateImmediately);
        assertSame(root.findViewById(R.id.iv_fragment_update_rl), binding.ivFragmentUpdateRl);
        assertSame(root.findViewById(R.id.pb_progress_button_progress_bar), binding.pbProgressButtonProgressBar);
        assertSame(root.findViewById(R.id.tv_fragment_update_update), binding.tvFragmentUpdateUpdate);
        // the root is known as bound: bind gives the same binding again
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void inflateIntoAParentBindsTheAddedChild() {
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the root is added as the parent's first child. That is why
        // child 0 must be the binding's root and why lookups from the parent find the same views.
        DialogCommonDescriptionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_common_description, parent, true);
        assertSame(parent.getChildAt(0), binding.getRoot());
        assertSame(parent.findViewById(R.id.tv_update_subtitle), binding.tvUpdateSubtitle);
        assertSame(parent.findViewById(R.id.pb_progressBar), binding.pbProgressBar);
        assertSame(parent.findViewById(R.id.tv_update_speed), binding.tvUpdateSpeed);
    }

    @Test
    public void aViewFromNoBindingLayoutIsRefused() {
        // A FrameLayout made in code comes from no binding layout, so bind throws
        // IllegalArgumentException instead of returning a binding.
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(new FrameLayout(context)));
    }

    @Test
    public void theHandlerVariableGetsTheManagerRowsClicks() {
        ActivityManagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                com.torvenix.chongya.R.layout.activity_manager, null, false);
        List<Integer> clicked = new ArrayList<>();
        // Each click appends the id of the view the handler got, so the list shows both that the
        // handler ran and which view it received.
        ViewClickHandler handler = view -> clicked.add(view.getId());
        // what BmBaseActivity does with ManagerActivity's binding parameter (variable 2, BR.handler)
        assertTrue(binding.setVariable(com.torvenix.chongya.BR.handler, handler));
        // Idling lets work posted to the main thread after setVariable run before the click; the
        // true from setVariable shows the layout declares that variable.
        shadowOf(Looper.getMainLooper()).idle();
        host.Host.pauseAsAUser();
        binding.rlPrivacyPolicy.performClick();
        // Exactly one entry is expected, for the single click on rl_privacy_policy.
        assertEquals(Arrays.asList(com.torvenix.chongya.R.id.rl_privacy_policy), clicked);
    }
}
