/*
 * Base for the settings fragments. It swaps child fragments inside the layout_container view
 * through the child FragmentManager and runs each transaction at once. It reports page start and
 * end to MobclickAgent by simple class name. It also holds values set from outside: a type code, a
 * context, a back listener and a previous fragment.
 */
package cc.pelbedor.kview.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.views.Header;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
	protected Handler handler;
	public Header header;
	private Context context;
	private OnBackListener backListener;
	private BaseFragment preFragment;
	protected View rootView;
	protected int type;

	public BaseFragment() {
		super();
		this.header = null;
		this.rootView = null;
		this.handler = new Handler();
		this.backListener = null;
		this.preFragment = null;
	}

	/**
	 * Delegates with backstack false, so the transaction is never added to the back stack.
	 */
	public void addFragmentToContainer(BaseFragment fragment, String tag, boolean detach) {
		this.addFragmentToContainer(fragment, tag, false, detach);
	}

	public void addFragmentToContainer(BaseFragment fragment, String tag, boolean backstack, boolean detach) {
		// If a fragment already exists under this tag, it is re-attached and the passed fragment
		// is ignored; the new one is added only when the tag is free.
		Fragment existing = this.getChildFragmentManager().findFragmentByTag(tag);
		FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
		if (backstack) {
			transaction.addToBackStack(null);
		}

		if (existing != null) {
			transaction.attach(existing);
		} else {
			transaction.add(this.getContainerViewID(), fragment, tag);
		}

		transaction.commit();
		// Executing at once lets callers find the fragment by tag as soon as this returns.
		this.getChildFragmentManager().executePendingTransactions();
	}

	public void detachFragment(String tag) {
		Fragment fragment = this.getChildFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
			transaction.detach(fragment);
			// commitAllowingStateLoss lets the detach go through even after the host's state has
			// been saved.
			transaction.commitAllowingStateLoss();
			this.getChildFragmentManager().executePendingTransactions();
		}
	}

	public BaseFragment findContaninerFragment(String tag) {
		// Searches the activity's fragment manager, not the child manager used elsewhere here; the
		// cast fails if the tag names another fragment type.
		return (BaseFragment) this.getActivity().getSupportFragmentManager().findFragmentByTag(tag);
	}

	public int getContainerViewID() {
		return R.id.layout_container;
	}

	public SettingsMainActivity getMainActivity() {
		// Returns null while detached; the cast assumes the host is a SettingsMainActivity.
		return this.getActivity() != null ? (SettingsMainActivity) this.getActivity() : null;
	}

	public OnBackListener getOnBackStatckListener() {
		return this.backListener;
	}

	public Fragment getStackFragment(String tag) {
		return this.getChildFragmentManager().findFragmentByTag(tag);
	}

	public int getType() {
		return this.type;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setOnBackStackListener(OnBackListener listener) {
		this.backListener = listener;
	}

	public void setPreFragement(BaseFragment fragment) {
		this.preFragment = fragment;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void switchFragment(Fragment fragment, boolean animate) {
		FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
		if (animate) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}

		if (fragment != null) {
			// With a null fragment nothing is replaced, but an empty transaction is still
			// committed.
			transaction.replace(this.getContainerViewID(), fragment);
		}

		transaction.commitAllowingStateLoss();
		this.getChildFragmentManager().executePendingTransactions();
	}
}
