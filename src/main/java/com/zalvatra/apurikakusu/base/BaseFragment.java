/*
 * Inflates the layout, binds views, runs the three hooks and starts the presenter. The component
 * is built earlier, in onAttach, so it already exists when the hooks inject. Loading and
 * subscription calls go to the host BaseActivity; with any other host, loading calls do nothing
 * and a subscription is disposed at once. Views are unbound in onDestroyView, while the presenter
 * is detached only in onDestroy.
 */
package com.zalvatra.apurikakusu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatra.apurikakusu.App;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;
import unnamed.FragmentModule;
import unnamed.HideAppComponent;
import unnamed.HideAppInjector;

/**
 * Base of the app's fragments: inflates getLayoutId, binds the views, then calls
 * initArguments (inject), initListeners (attach the presenter) and initViews in that order, then
 * starts the presenter (start).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * Set by the subclass in a hook; while null, both start and detach are skipped.
     */
    protected P presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initArguments();
        initListeners();
        initViews(root);
        // start runs after all three hooks, so the presenter sees bound views and its listeners.
        if (presenter != null) {
            presenter.start();
        }
        return root;
    }

    public abstract int getLayoutId();

    public void initArguments() {
    }

    public void initViews(View rootView) {
    }

    public void initListeners() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here covers a view that is destroyed and later recreated while the fragment
        // lives on, for example on the back stack.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /** Loading and subscriptions go through the hosting screen. */
    public void showLoading() {
        // getActivity() is null when the fragment is detached, which fails instanceof and makes
        // the call a no-op.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void showLoadingWithMessage(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingWithMessage(message);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void addSubscription(Disposable disposable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addSubscription(disposable);
        } else {
            // Disposed at once because no screen would clear it later.
            disposable.dispose();
        }
    }

    /** The fragment component; built when the fragment is attached to its activity. */
    protected HideAppInjector component;
    /**
     * The same object as component.
     */
    protected HideAppInjector fragmentComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs App.onCreate to have run, because it reads the app's root component through
        // App.getInstance().
        component = HideAppComponent.builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(App.getInstance().getAppComponent())
                .build();
        fragmentComponent = component;
    }
}
