/*
 * Function object that returns a new ServiceImpl each time it is invoked.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.service.impl.ServiceImpl

internal object OpenManagerMServiceClosure2 : (  ) -> ServiceImpl {

    override fun invoke(): ServiceImpl {
        return ServiceImpl()
    }

}
