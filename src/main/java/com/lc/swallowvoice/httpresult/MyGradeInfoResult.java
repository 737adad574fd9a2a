/*
 * Response holding two UserGrade records, user_grade and anchor_grade.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.UserGrade;

public class MyGradeInfoResult extends BaseDataResult {

    public static class DataBean {
        public UserGrade user_grade;
        public UserGrade anchor_grade;
    }

    public DataBean data;
}
