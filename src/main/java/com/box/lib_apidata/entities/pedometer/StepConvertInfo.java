/*
 * Carries what the step-conversion screen needs: rank and percent as text, one rule object and a
 * list of past conversion records. The rule's four limits are plain ints with no checks between
 * them. By the rule comment, a convRate of 1,000 and 5,000 steps give 5 coins. With int division a
 * rate of 0 throws, so code that divides by it must check for 0 first.
 */
package com.box.lib_apidata.entities.pedometer;

import java.util.List;

/**
 * Step conversion rules, the user's rank and the conversions done so far.
 */
public class StepConvertInfo {

    /**
     * Rank and percent are strings, so any parsing or number formatting is left to the caller.
     */
    private String rankNum;
    private String percent;
    private StepConvRuleDTO stepConvRuleDTO;
    /**
     * Each record holds only the number of steps converted; the list stays null unless set.
     */
    private List<StepRecord> detailDTOList;

    public List<StepRecord> getDetailDTOList() {
        return detailDTOList;
    }

    public String getPercent() {
        return percent;
    }

    public String getRankNum() {
        return rankNum;
    }

    public StepConvRuleDTO getStepConvRuleDTO() {
        return stepConvRuleDTO;
    }

    public void setDetailDTOList(List<StepRecord> detailDTOList) {
        this.detailDTOList = detailDTOList;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setStepConvRuleDTO(StepConvRuleDTO stepConvRuleDTO) {
        this.stepConvRuleDTO = stepConvRuleDTO;
    }

    /**
     * convRate steps give one coin, up to totalAwardStep steps a day.
     */
    public static class StepConvRuleDTO {

        private int convRate;
        /**
         * No relation among these four limits is enforced here, so a minConvStep above
         * totalAwardStep is stored as given.
         */
        private int maxConvTimes;
        private int minConvStep;
        private int totalAwardStep;

        public int getConvRate() {
            return convRate;
        }

        public int getMaxConvTimes() {
            return maxConvTimes;
        }

        public int getMinConvStep() {
            return minConvStep;
        }

        public int getTotalAwardStep() {
            return totalAwardStep;
        }

        public void setConvRate(int convRate) {
            this.convRate = convRate;
        }

        public void setMaxConvTimes(int maxConvTimes) {
            this.maxConvTimes = maxConvTimes;
        }

        public void setMinConvStep(int minConvStep) {
            this.minConvStep = minConvStep;
        }

        public void setTotalAwardStep(int totalAwardStep) {
            this.totalAwardStep = totalAwardStep;
        }
    }

    public static class StepRecord {

        private int convStepNum;

        public int getConvStepNum() {
            return convStepNum;
        }

        public void setConvStepNum(int convStepNum) {
            this.convStepNum = convStepNum;
        }
    }
}
