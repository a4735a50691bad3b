/*
 * Holds request parameter keys, a default page size, status and filter codes, server addresses and
 * result codes used across the app. Each enum pairs a constant with the string its getCode returns
 * for requests.
 */
package com.lanrerix.teacher.main;

public interface Constants {

    String MAJOR_TEACHER_ID = "majorTeacherId";
    String PAGE_SIZE = "pageSize";
    String CURRENT_PAGE = "currentPage";
    String PAGE_NUM = "pageNum";
    String TEACHER_EVALUATION_STATUS = "teacherEvaluationStatus";

    int DEFAULT_PAGE_SIZE = 10;

    /**
     * Codes are the strings "1" to "6" in declaration order, not the ordinals; for example FINISH
     * has ordinal 4 but code "5".
     */
    enum AppointmentStatus {
        APPOINTMENT("1"),  //已预约
        CLASS_IN_PROGRESS("2"), //上课中
        CANCELED("3"),  //已取消
        LEAVE("4"),  //请假
        FINISH("5"), //正常结束
        PENDING("6"); //状态待定

        private String code;

        AppointmentStatus(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    enum EvaluationLevel {
        ALL("All"), // 所有
        GOOD("Good"), //良好
        MEDIAN("Median"), //一般
        BAD("Bad"); //差

        private String code;

        EvaluationLevel(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    enum EvaluationFilter {
        ALL(""), // 所有
        HAS("Has"), //有
        LACK("Lack"); //缺

        private String code;

        EvaluationFilter(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * ServiceFactory.selectBaseUrl chooses between TEST_URL and PROD_URL.
     */
    interface ServerUrls {
        //正式环境地址
        String PROD_URL = "http://203.0.113.10:9195/";
        //备用地址
        String PROD_BACKUP_URL = "http://203.0.113.10:9195/";
        //测试环境地址
        String TEST_URL = "http://203.0.113.20:8111/";
    }

    interface ResultCodes {

        int CODE_1001 = 1001;

        int CODE_1002 = 1002;

        int CODE_1003 = 1003;

        int CODE_1005 = 1005;

        int CODE_1006 = 1006;

        int CODE_1007 = 1007;
    }
}
