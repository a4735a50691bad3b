/*
 * Wraps evaluation counts in an ApiResult: the single DataBean holds bad, median and good
 * evaluation counts plus a row count, all as nullable Integer. DataBean is Parcelable. It writes
 * the four counts with writeValue in one order and reads them back in the same order through the
 * Parcel constructor that CREATOR calls.
 */
package com.lanrerix.teacher.main.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrerix.common.v1.model.entity.ApiResult;

public class CommentStudentBean extends ApiResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Parcelable {

        /**
         * Boxed Integer rather than int, so an absent count stays null instead of reading as 0;
         * callers that unbox these must check for null first.
         */
        private Integer badEvaluationCount;
        private Integer rowCount;
        private Integer medianEvaluationCount;
        private Integer goodEvaluationCount;

        public Integer getBadEvaluationCount() {
            return badEvaluationCount;
        }

        public Integer getGoodEvaluationCount() {
            return goodEvaluationCount;
        }

        public Integer getMedianEvaluationCount() {
            return medianEvaluationCount;
        }

        public Integer getRowCount() {
            return rowCount;
        }

        public void setBadEvaluationCount(Integer badEvaluationCount) {
            this.badEvaluationCount = badEvaluationCount;
        }

        public void setGoodEvaluationCount(Integer goodEvaluationCount) {
            this.goodEvaluationCount = goodEvaluationCount;
        }

        public void setMedianEvaluationCount(Integer medianEvaluationCount) {
            this.medianEvaluationCount = medianEvaluationCount;
        }

        public void setRowCount(Integer rowCount) {
            this.rowCount = rowCount;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is bad, row, median, good, which differs from the getter order. The
         * Parcel constructor must keep this exact sequence, because a Parcel stores no field
         * names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.badEvaluationCount);
            dest.writeValue(this.rowCount);
            dest.writeValue(this.medianEvaluationCount);
            dest.writeValue(this.goodEvaluationCount);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.badEvaluationCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.rowCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.medianEvaluationCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.goodEvaluationCount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * The required public static CREATOR; newArray lets Parcel allocate typed arrays when a
         * DataBean[] is read.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
