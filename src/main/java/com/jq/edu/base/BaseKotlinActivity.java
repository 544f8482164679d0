package com.jq.edu.base;

/**
 * Kotlin 写的页面的基类：BaseActivity 的全部功能，没有 Presenter 与 Model（视图由 kotlinx synthetic 取）。
 */
public abstract class BaseKotlinActivity extends BaseActivity<BasePresenter, BaseModel> {

    /**
     * 不用反射创建 Presenter / Model，两者都为 null。
     */
    @Override
    public <T> T getT(Object o, int i) {
        return null;
    }
}
