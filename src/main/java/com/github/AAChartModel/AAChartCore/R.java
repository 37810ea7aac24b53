package com.github.AAChartModel.AAChartCore;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static int currentLineHighlightedTextColor = 2130969014;
        public static int currentLineTextColor = 2130969015;
        public static int currentLineTextSize = 2130969016;
        public static int enableDragging = 2130969105;
        public static int enableParticleEffect = 2130969107;
        public static int enablePreviousLines = 2130969108;
        public static int enableUpcomingLines = 2130969109;
        public static int hitScoreThreshold = 2130969260;
        public static int initialScore = 2130969298;
        public static int labelWhenNoLyrics = 2130969366;
        public static int lineSpacing = 2130969454;
        public static int movingPixelsPerMs = 2130969624;
        public static int offProgressTimeThreshold = 2130969661;
        public static int paddingTop = 2130969681;
        public static int pitchIndicatorColor = 2130969700;
        public static int pitchIndicatorRadius = 2130969701;
        public static int pitchStickHeight = 2130969702;
        public static int pitchStickHighlightedColor = 2130969703;
        public static int previousLineTextColor = 2130969726;
        public static int startOfVerseIndicatorColor = 2130969920;
        public static int startOfVerseIndicatorPaddingTop = 2130969921;
        public static int startOfVerseIndicatorRadius = 2130969922;
        public static int startPointHorizontalBias = 2130969923;
        public static int textGravity = 2130970042;
        public static int textSize = 2130970056;
        public static int upcomingLineTextColor = 2130970183;
    }

    public static final class color {
        private color() {}
        public static int default_popular_color = 2131099820;
        public static int highlighted_text_color = 2131099918;
        public static int leading_lines_color = 2131099929;
        public static int local_pitch_indicator_color = 2131099933;
        public static int local_pitch_indicator_emitter_color = 2131099934;
        public static int overpast_wall_end_color = 2131100583;
        public static int overpast_wall_start_color = 2131100584;
        public static int pitch_stick_highlighted_color = 2131100599;
        public static int previous_text_color = 2131100600;
        public static int upcoming_text_color = 2131100707;
    }

    public static final class dimen {
        private dimen() {}
        public static int current_text_size = 2131165331;
        public static int line_spacing = 2131165441;
        public static int local_pitch_indicator_radius = 2131165442;
        public static int normal_text_size = 2131166073;
        public static int padding_top = 2131166090;
        public static int pitch_stick_height = 2131166097;
        public static int start_of_verse_indicator_padding_top = 2131166103;
        public static int start_of_verse_indicator_radius = 2131166104;
    }

    public static final class drawable {
        private drawable() {}
        public static int star1 = 2131233274;
        public static int star2 = 2131233275;
        public static int star3 = 2131233276;
        public static int star4 = 2131233277;
        public static int star5 = 2131233278;
        public static int star6 = 2131233279;
        public static int star7 = 2131233280;
        public static int star8 = 2131233281;
    }

    public static final class id {
        private id() {}
        public static int center = 2131296536;
        public static int left = 2131296983;
        public static int right = 2131297547;
    }

    public static final class string {
        private string() {}
        public static int no_lyrics_label = 2131952564;
    }

    public static final class styleable {
        private styleable() {}
        public static int LyricsView_currentLineHighlightedTextColor = 0;
        public static int LyricsView_currentLineTextColor = 1;
        public static int LyricsView_currentLineTextSize = 2;
        public static int LyricsView_enableDragging = 3;
        public static int LyricsView_enablePreviousLines = 4;
        public static int LyricsView_enableUpcomingLines = 5;
        public static int LyricsView_labelWhenNoLyrics = 6;
        public static int LyricsView_lineSpacing = 7;
        public static int LyricsView_paddingTop = 8;
        public static int LyricsView_previousLineTextColor = 9;
        public static int LyricsView_startOfVerseIndicatorColor = 10;
        public static int LyricsView_startOfVerseIndicatorPaddingTop = 11;
        public static int LyricsView_startOfVerseIndicatorRadius = 12;
        public static int LyricsView_textGravity = 13;
        public static int LyricsView_textSize = 14;
        public static int LyricsView_upcomingLineTextColor = 15;
        public static int[] LyricsView = {
            attr.currentLineHighlightedTextColor,
            attr.currentLineTextColor,
            attr.currentLineTextSize,
            attr.enableDragging,
            attr.enablePreviousLines,
            attr.enableUpcomingLines,
            attr.labelWhenNoLyrics,
            attr.lineSpacing,
            attr.paddingTop,
            attr.previousLineTextColor,
            attr.startOfVerseIndicatorColor,
            attr.startOfVerseIndicatorPaddingTop,
            attr.startOfVerseIndicatorRadius,
            attr.textGravity,
            attr.textSize,
            attr.upcomingLineTextColor
        };
        public static int ScoringView_enableParticleEffect = 0;
        public static int ScoringView_hitScoreThreshold = 1;
        public static int ScoringView_initialScore = 2;
        public static int ScoringView_movingPixelsPerMs = 3;
        public static int ScoringView_offProgressTimeThreshold = 4;
        public static int ScoringView_pitchIndicatorColor = 5;
        public static int ScoringView_pitchIndicatorRadius = 6;
        public static int ScoringView_pitchStickHeight = 7;
        public static int ScoringView_pitchStickHighlightedColor = 8;
        public static int ScoringView_startPointHorizontalBias = 9;
        public static int[] ScoringView = {
            attr.enableParticleEffect,
            attr.hitScoreThreshold,
            attr.initialScore,
            attr.movingPixelsPerMs,
            attr.offProgressTimeThreshold,
            attr.pitchIndicatorColor,
            attr.pitchIndicatorRadius,
            attr.pitchStickHeight,
            attr.pitchStickHighlightedColor,
            attr.startPointHorizontalBias
        };
    }
}
