package com.synedex.core.pc.api.context;

import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;

/**
 * 填充当前令牌的上下文信息的接口
 */
public interface CurrentTokenFillable {

    //针对新建情况填充当前数据的信息
    void fillCurrentWhenCreate(Object object, AbstractTokenContextWrap currentTokenContent);

    //针对编辑操作填充当前数据的信息
    void fillCurrentWhenEdit(Object object, AbstractTokenContextWrap currentTokenContent);

}
