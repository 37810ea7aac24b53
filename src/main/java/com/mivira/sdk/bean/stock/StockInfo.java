package com.mivira.sdk.bean.stock;

/**
 * One stock quote as the quote server returns it: the stock's own data, its market summary
 * (dapandata) and its chart images (gopicture). All values are strings, as sent.
 */
public class StockInfo {
    private Data data;
    private DapanData dapandata;
    private Gopicture gopicture;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public DapanData getDapandata() {
        return dapandata;
    }

    public void setDapandata(DapanData dapandata) {
        this.dapandata = dapandata;
    }

    public Gopicture getGopicture() {
        return gopicture;
    }

    public void setGopicture(Gopicture gopicture) {
        this.gopicture = gopicture;
    }

    @Override
    public String toString() {
        return "StockInfo{data=" + data + ", dapandata=" + dapandata + ", gopicture=" + gopicture + '}';
    }

    /** The stock's code (gid, exchange prefix plus six digits), name, prices and five bid/ask levels. */
    public static class Data {
        private String gid;
        private String increPer;
        private String increase;
        private String name;
        private String todayStartPri;
        private String yestodEndPri;
        private String nowPri;
        private String todayMax;
        private String todayMin;
        private String competitivePri;
        private String reservePri;
        private String traNumber;
        private String traAmount;
        private String buyOne;
        private String buyOnePri;
        private String buyTwo;
        private String buyTwoPri;
        private String buyThree;
        private String buyThreePri;
        private String buyFour;
        private String buyFourPri;
        private String buyFive;
        private String buyFivePri;
        private String sellOne;
        private String sellOnePri;
        private String sellTwo;
        private String sellTwoPri;
        private String sellThree;
        private String sellThreePri;
        private String sellFour;
        private String sellFourPri;
        private String sellFive;
        private String sellFivePri;
        private String date;
        private String time;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getIncrePer() {
            return increPer;
        }

        public void setIncrePer(String increPer) {
            this.increPer = increPer;
        }

        public String getIncrease() {
            return increase;
        }

        public void setIncrease(String increase) {
            this.increase = increase;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTodayStartPri() {
            return todayStartPri;
        }

        public void setTodayStartPri(String todayStartPri) {
            this.todayStartPri = todayStartPri;
        }

        public String getYestodEndPri() {
            return yestodEndPri;
        }

        public void setYestodEndPri(String yestodEndPri) {
            this.yestodEndPri = yestodEndPri;
        }

        public String getNowPri() {
            return nowPri;
        }

        public void setNowPri(String nowPri) {
            this.nowPri = nowPri;
        }

        public String getTodayMax() {
            return todayMax;
        }

        public void setTodayMax(String todayMax) {
            this.todayMax = todayMax;
        }

        public String getTodayMin() {
            return todayMin;
        }

        public void setTodayMin(String todayMin) {
            this.todayMin = todayMin;
        }

        public String getCompetitivePri() {
            return competitivePri;
        }

        public void setCompetitivePri(String competitivePri) {
            this.competitivePri = competitivePri;
        }

        public String getReservePri() {
            return reservePri;
        }

        public void setReservePri(String reservePri) {
            this.reservePri = reservePri;
        }

        public String getTraNumber() {
            return traNumber;
        }

        public void setTraNumber(String traNumber) {
            this.traNumber = traNumber;
        }

        public String getTraAmount() {
            return traAmount;
        }

        public void setTraAmount(String traAmount) {
            this.traAmount = traAmount;
        }

        public String getBuyOne() {
            return buyOne;
        }

        public void setBuyOne(String buyOne) {
            this.buyOne = buyOne;
        }

        public String getBuyOnePri() {
            return buyOnePri;
        }

        public void setBuyOnePri(String buyOnePri) {
            this.buyOnePri = buyOnePri;
        }

        public String getBuyTwo() {
            return buyTwo;
        }

        public void setBuyTwo(String buyTwo) {
            this.buyTwo = buyTwo;
        }

        public String getBuyTwoPri() {
            return buyTwoPri;
        }

        public void setBuyTwoPri(String buyTwoPri) {
            this.buyTwoPri = buyTwoPri;
        }

        public String getBuyThree() {
            return buyThree;
        }

        public void setBuyThree(String buyThree) {
            this.buyThree = buyThree;
        }

        public String getBuyThreePri() {
            return buyThreePri;
        }

        public void setBuyThreePri(String buyThreePri) {
            this.buyThreePri = buyThreePri;
        }

        public String getBuyFour() {
            return buyFour;
        }

        public void setBuyFour(String buyFour) {
            this.buyFour = buyFour;
        }

        public String getBuyFourPri() {
            return buyFourPri;
        }

        public void setBuyFourPri(String buyFourPri) {
            this.buyFourPri = buyFourPri;
        }

        public String getBuyFive() {
            return buyFive;
        }

        public void setBuyFive(String buyFive) {
            this.buyFive = buyFive;
        }

        public String getBuyFivePri() {
            return buyFivePri;
        }

        public void setBuyFivePri(String buyFivePri) {
            this.buyFivePri = buyFivePri;
        }

        public String getSellOne() {
            return sellOne;
        }

        public void setSellOne(String sellOne) {
            this.sellOne = sellOne;
        }

        public String getSellOnePri() {
            return sellOnePri;
        }

        public void setSellOnePri(String sellOnePri) {
            this.sellOnePri = sellOnePri;
        }

        public String getSellTwo() {
            return sellTwo;
        }

        public void setSellTwo(String sellTwo) {
            this.sellTwo = sellTwo;
        }

        public String getSellTwoPri() {
            return sellTwoPri;
        }

        public void setSellTwoPri(String sellTwoPri) {
            this.sellTwoPri = sellTwoPri;
        }

        public String getSellThree() {
            return sellThree;
        }

        public void setSellThree(String sellThree) {
            this.sellThree = sellThree;
        }

        public String getSellThreePri() {
            return sellThreePri;
        }

        public void setSellThreePri(String sellThreePri) {
            this.sellThreePri = sellThreePri;
        }

        public String getSellFour() {
            return sellFour;
        }

        public void setSellFour(String sellFour) {
            this.sellFour = sellFour;
        }

        public String getSellFourPri() {
            return sellFourPri;
        }

        public void setSellFourPri(String sellFourPri) {
            this.sellFourPri = sellFourPri;
        }

        public String getSellFive() {
            return sellFive;
        }

        public void setSellFive(String sellFive) {
            this.sellFive = sellFive;
        }

        public String getSellFivePri() {
            return sellFivePri;
        }

        public void setSellFivePri(String sellFivePri) {
            this.sellFivePri = sellFivePri;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "Data{gid=" + gid + ", name=" + name + ", nowPri=" + nowPri + ", increPer=" + increPer + ", date=" + date + ' ' + time + '}';
        }
    }

    /** Market summary: current point (dot), change (nowPic), change rate, volume and amount. */
    public static class DapanData {
        private String dot;
        private String name;
        private String nowPic;
        private String rate;
        private String traAmount;
        private String traNumber;

        public String getDot() {
            return dot;
        }

        public void setDot(String dot) {
            this.dot = dot;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNowPic() {
            return nowPic;
        }

        public void setNowPic(String nowPic) {
            this.nowPic = nowPic;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getTraAmount() {
            return traAmount;
        }

        public void setTraAmount(String traAmount) {
            this.traAmount = traAmount;
        }

        public String getTraNumber() {
            return traNumber;
        }

        public void setTraNumber(String traNumber) {
            this.traNumber = traNumber;
        }

        @Override
        public String toString() {
            return "DapanData{dot=" + dot + ", name=" + name + ", nowPic=" + nowPic + ", rate=" + rate + '}';
        }
    }

    /** Chart image addresses: minute, day, week and month charts. */
    public static class Gopicture {
        private String minurl;
        private String dayurl;
        private String weekurl;
        private String monthurl;

        public String getMinurl() {
            return minurl;
        }

        public void setMinurl(String minurl) {
            this.minurl = minurl;
        }

        public String getDayurl() {
            return dayurl;
        }

        public void setDayurl(String dayurl) {
            this.dayurl = dayurl;
        }

        public String getWeekurl() {
            return weekurl;
        }

        public void setWeekurl(String weekurl) {
            this.weekurl = weekurl;
        }

        public String getMonthurl() {
            return monthurl;
        }

        public void setMonthurl(String monthurl) {
            this.monthurl = monthurl;
        }
    }
}
