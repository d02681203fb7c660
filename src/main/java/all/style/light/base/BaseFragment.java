/*
 * Base for fragments. onAttach keeps the context and host activity in fields, and onCreateView
 * inflates getLayoutId() and binds it with ButterKnife. onViewCreated runs initView, initViews and
 * bindClicks in that order, and onDestroyView unbinds.
 */
package all.style.light.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout and binds the views; the hooks run in onViewCreated, so getView() is set.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment machinery; attaching here would give the returned
        // view a parent already.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        bindClicks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can be destroyed while the fragment lives on, for example on the back stack. So
        // the bindings are released here and made anew in the next onCreateView; nulling the field
        // makes a repeated call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindClicks() {
    }
}
