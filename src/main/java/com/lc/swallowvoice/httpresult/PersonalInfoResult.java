/*
 * Holds a personal profile in data, a ResultData that links to UserGrade objects and to a GhData
 * with logo and name. ResultData and GhData are inner classes bound to an outer instance.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.UserGrade;

import java.util.List;

public class PersonalInfoResult extends BaseDataResult {

    public ResultData data;



    public class ResultData {
        public int id;
        /**
         * These string fields start as empty strings, so they read "" rather than null when never
         * set. The background, union and grade fields stay null until assigned.
         */
        public String avatar = "";
        public int user_num;
        public int gender;
        public String nickname = "";
        public String birthday = "";
        public int age;
        public String bio = "";
        public String city = "";
        public int fans;
        public int follow;
        public List<String> background;
        public UserGrade user_grade;
        public GhData union;
        /**
         * 主播等级
         */
        public UserGrade anchor_grade;

    }

    public class GhData {
        public String logo;
        public String name;

    }
}
