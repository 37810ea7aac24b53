package unnamed

object WatchFeatureRegistry {
    /**
     * Features listed by default.
     */
    private val ITEMS: MutableList<WatchFeature> = mutableListOf(
        WatchFeatures.sosSetting(),
        WatchFeatures.alarm(),
        WatchFeatures.call(),
        WatchFeatures.infoPush()
    )

    /**
     * Maps a feature position to its feature; unknown positions fall back to the first one.
     */
    fun getItem(index: Int): WatchFeature {
        // Positions are 1-based; 1 to 4 match the default ITEMS order.
        return when (index) {
            1 -> {
                WatchFeatures.sosSetting()
            }
            2 -> {
                WatchFeatures.alarm()
            }
            3 -> {
                WatchFeatures.call()
            }
            4 -> {
                WatchFeatures.infoPush()
            }
            5 -> {
                WatchFeatures.timePhase()
            }
            6 -> {
                WatchFeatures.gps()
            }
            7 -> {
                WatchFeatures.phoneFind()
            }
            8 -> {
                WatchFeatures.coldPowerOn()
            }
            9 -> {
                WatchFeatures.alarmClock()
            }
            10 -> {
                WatchFeatures.sportWarning()
            }
            11 -> {
                WatchFeatures.quickStart()
            }
            12 -> {
                WatchFeatures.medicine()
            }
            13 -> {
                WatchFeatures.timeReminder()
            }
            14 -> {
                WatchFeatures.sleepIntelligentWakeup()
            }
            15 -> {
                WatchFeatures.dailyGoal()
            }
            16 -> {
                WatchFeatures.wakeAfterFall()
            }
            17 -> {
                WatchFeatures.fallDetection()
            }
            18 -> {
                WatchFeatures.messagePush()
            }
            19 -> {
                WatchFeatures.share()
            }
            20 -> {
                WatchFeatures.language()
            }
            21 -> {
                WatchFeatures.heart()
            }
            22 -> {
                WatchFeatures.bloodOxygen()
            }
            23 -> {
                WatchFeatures.bloodPressure()
            }
            24 -> {
                WatchFeatures.activity()
            }
            25 -> {
                WatchFeatures.alarmNew()
            }
            26 -> {
                WatchFeatures.sport()
            }
            27 -> {
                WatchFeatures.quickCall()
            }
            28 -> {
                WatchFeatures.longSitReminder()
            }
            29 -> {
                WatchFeatures.more()
            }
            30 -> {
                WatchFeatures.scheduleSedentaryReminder()
            }
            31 -> {
                WatchFeatures.sportPlan()
            }
            32 -> {
                WatchFeatures.bell()
            }
            33 -> {
                WatchFeatures.washHand()
            }
            34 -> {
                WatchFeatures.washHandSetting()
            }
            35 -> {
                WatchFeatures.measurement()
            }
            36 -> {
                WatchFeatures.sos()
            }
            37 -> {
                WatchFeatures.heartRateSetting()
            }
            38 -> {
                WatchFeatures.heartRateWarning()
            }
            else -> {
                WatchFeatures.sosSetting()
            }
        }
    }

    /**
     * Returns the shared list itself, so every caller sees the same instance.
     */
    fun getItems(): List<WatchFeature> = ITEMS

}
