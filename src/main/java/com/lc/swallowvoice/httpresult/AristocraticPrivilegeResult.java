/*
 * Response that adds no fields to those of BaseDataResult.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class AristocraticPrivilegeResult extends BaseDataResult {
}
