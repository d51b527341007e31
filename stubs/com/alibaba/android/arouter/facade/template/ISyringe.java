/* Stand-in for ARouter's syringe type: a generated `X$$ARouter$$Autowired` class fills X's @Autowired fields. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
