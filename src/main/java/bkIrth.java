/*
 * Runs an interactive inheritance-share calculator on the MIDP display. A chain of screens asks
 * which relatives of the deceased are alive and how many, and stores each answer in the Relative
 * entry of r at the index of the screen being answered; the app then computes each group's
 * fraction of the estate and, optionally, its money amount. State is shared through instance
 * fields: curId tells commandAction which screen produced a command, lng picks Arabic, English or
 * French text on every screen, and cmt carries a special-case label into the results title. The
 * calculation runs in order: chk_blocking clears excluded counts, one calc_ routine chosen by the
 * nearest male descendant or ancestor assigns fixed and residual shares, then, unless a special
 * case set cmt, Aol scales shares down and Rad scales them up so they total one.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Serves as the CommandListener for every screen it builds, so commandAction cannot tell screens
 * apart by the Displayable alone and relies on curId instead.
 */
public class bkIrth extends MIDlet implements CommandListener {

    /**
     * Fetched again in startApp because pauseApp sets it to null.
     */
    Display disp;
    /** current command label */
    String lbl;
    /** comment on results like R/A and Ajustments */
    String cmt;
    /** special case marker */
    int spCase;

    /**
     * Strings with no suffix are shown when lng is 0 (Arabic screens), suffix 1 when lng is 1
     * (English) and suffix 2 when lng is 2 (French), matching every switch on lng below.
     */
    String txtBK = "فلان الفلاني";
    String txtAboutHdr = "معلومات";

    String txtBK1 = "John Example";
    String txtAboutHdr1 = "Information";

    String txtBK2 = "John Example";
    String txtAboutHdr2 = "Information";

    /**
     * Field initialisers run top to bottom, so txtBK must stay declared above this concatenation
     * or it would be read while still null.
     */
    String txtAbout = "تحت التجربة\n"+
        "المواريث على مذهب الشافعية\n"+
        "غفر الله لصاحبه " + txtBK +
        "\nالنتائج للمجموع وليس الفرد" +
        "\nمثلاً: ابن[3]=4:25 تعنى للأبناء معاً 4/25  وليس لكل ابن 4/25";

    String txtAbout1 = "Still under testing\n" +
        "Irth Program by\n" + txtBK1 +
        "\nBased on Shafi'iah Rules" +
        "\nResults are per group not per person"+
        " (i.e. when it says Son[3]=5:24, it means all three sons take 5/24."+
        " therefore divide by 3 to get the share of each)";

    String txtAbout2 = "BETA VERSION\nIrth Programme par " + txtBK2 +
        "\nBasé sur les lois de Shafi'iah" +
        "\nResultats son groupés par personne"+
        " (ex. Fils[3]=5:24, veux dire touts les Fils prennent 5/24."+
        " Alors diviser par 3 pour obtenir la part de chacun)";

    String txtTicker = "المواريث إصدار 3.0 - " + txtBK;
    String txtTicker1 = "Irth Program ver 3.0 - Design/Dev: " + txtBK1;
    String txtTicker2 = "Irth Programme ver 3.0 - Design/Dev: " + txtBK2;

    /** list of relatives and data */
    public Relative[] r = new Relative[30];

    /**
     * Fixed fractions used by the share rules, built through the Float type's Div, so later
     * arithmetic stays in Float calls (Add, Sub, Mul, Div, Less, Great) rather than operators.
     */
    static final Float f0 = new Float(0L);
    static final Float f1 = new Float(1L);
    static final Float f16 = new Float(1L).Div(6);
    static final Float f13 = new Float(1L).Div(3);
    static final Float f23 = new Float(2L).Div(3);
    static final Float f12 = new Float(1L).Div(2);
    static final Float f14 = new Float(1L).Div(4);
    static final Float f18 = new Float(1L).Div(8);
    static final Float eps = new Float(1L, -6); /* error factor 0.000001 */

    /** the total amount Irth surrounds */
    long fullamount;

    /**
     * Holds the main menu and is also reused for the language list; mainChoice and lngChoice read
     * the selection from whatever list is currently shown.
     */
    List menu;
    List mlst;
    /**
     * Rebuilt by each HowMany call; commandAction reads the latest one and stores it at r[curId].
     */
    public TextField input;
    public TextField famt;
    Ticker ticker;

    /** Const screen to ask if someone is alive */
    Form IsThere;
    /** Const screen to ask how many are alive */
    Form HowMany;
    /** Const screen to show information/credits */
    Form fAbout;
    /** Const screen to show output shares */
    Form fOutput;
    /** Const screen to read amount */
    Form fAmount;
    Form fLang;

    static final String txtExit = "Exit";
    static final String txtBack = "Back";
    static final String txtNext = "Next";
    static final String txtYes = "Yes";
    static final String txtNo = "No";
    static final String txtHome = "Restart";

    /**
     * commandAction tells commands apart only by label, so every txt label must stay distinct;
     * cmNext and cmNo share the CANCEL type but differ in label.
     */
    static final Command cmBack = new Command(txtBack, Command.BACK, 0);
    static final Command cmExit = new Command(txtExit, Command.STOP, 0);
    static final Command cmNext = new Command(txtNext, Command.CANCEL, 0);
    static final Command cmYes = new Command(txtYes, Command.OK, 0);
    static final Command cmNo = new Command(txtNo, Command.CANCEL, 0);
    static final Command cmHome = new Command(txtHome, Command.OK, 0);

    /** keeps track of the current relative being surrounded */
    int curId;

    /** keeps track of the language */
    int lng;

    /**
     * Fills indices 0 to 28, the range that every loop over r in this class uses, with fresh
     * Relative objects, and clears cmt so that calc_shares sees no special case from an earlier
     * run.
     */
    void Init() {
        cmt = "";
        for (int i = 0; i < 29; i++) {
            r[i] = new Relative(i);
        }
    }

    /** Creates a new instance of bkIrth */
    public bkIrth() {
        // startApp fetches the display again, so this value only matters until the first startApp
        // call.
        disp = Display.getDisplay(this);
    }

    public void startApp() {
        disp = Display.getDisplay(this);
        // Going through mainMenu also calls Init, so resuming after a pause starts a new set of
        // questions.
        mainMenu();
    }

    public void pauseApp() {
        // The next startApp call restores disp, and mainMenu rebuilds every screen it needs.
        disp = null;
        IsThere = null;
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
     }

    /** the first screen of the program */
    void mainMenu() {
        // Resets all counts and shares, then marks curId as 100 so that commandAction routes the
        // next command to mainChoice.
        Init();
        curId = 100;
        switch (lng) {
            case 0:
                menu = new List("اختر", List.IMPLICIT);
                menu.append("مات ذكر", null);
                menu.append("ماتت أنثى", null);
                menu.append("معلومات", null);
                menu.setTicker(new Ticker(txtTicker));
                break;
            case 1:
                menu = new List("Your Choice", List.IMPLICIT);
                menu.append("A Male died", null);
                menu.append("A Female died", null);
                menu.append("Information", null);
                menu.setTicker(new Ticker(txtTicker1));
                break;
            case 2:
                menu = new List("Votre Choix", List.IMPLICIT);
                menu.append("Un home est mort", null);
                menu.append("Une femme est morte", null);
                menu.append("Information", null);
                menu.setTicker(new Ticker(txtTicker2));
                break;
        }
        // Appended after the switch so it is item 3 in every language, matching case 3 of
        // mainChoice.
        menu.append("Language/langue/اللغة", null);
        menu.addCommand(cmNext);
        menu.addCommand(cmExit);
        menu.setCommandListener(this);
        disp.setCurrent(menu);
    }

    /**
     * Shows a numeric field of at most four digits labelled with the relative's name in the
     * current language; the parameter shadows the field, and both are set so that commandAction
     * knows which entry of r to fill.
     */
    void HowMany(int curId) {
        this.curId = curId;
        switch (lng) {
            case 0:
                HowMany = new Form("أدخل عدد");
                HowMany.setTicker(new Ticker(txtTicker));
                input = new TextField(r[curId].name,"0",4,TextField.NUMERIC);
                break;
            case 1:
                HowMany = new Form("Number of");
                HowMany.setTicker(new Ticker(txtTicker1));
                input = new TextField(r[curId].ename,"0",4,TextField.NUMERIC);
                break;
            case 2:
                HowMany = new Form("Nombre de");
                HowMany.setTicker(new Ticker(txtTicker2));
                input = new TextField(r[curId].fname,"0",4,TextField.NUMERIC);
                break;
        }
        HowMany.append(input);
        HowMany.addCommand(cmNext);
        disp.setCurrent(HowMany);
        HowMany.setCommandListener(this);
    }

    /**
     * Shows a Yes/No question for relative curId; commandAction stores 1 for Yes and 0 for No at
     * r[curId].
     */
    void IsThere(int curId) {
        this.curId = curId;
        switch (lng) {
            case 0:
                IsThere = new Form("هل يوجد");
                IsThere.setTicker(new Ticker(txtTicker));
                IsThere.append(r[curId].name);
                break;
            case 1:
                IsThere = new Form("Is There");
                IsThere.setTicker(new Ticker(txtTicker1));
                IsThere.append(r[curId].ename);
                break;
            case 2:
                IsThere = new Form("Y a-t-il");
                IsThere.setTicker(new Ticker(txtTicker2));
                IsThere.append(r[curId].fname);
                break;
        }
        IsThere.addCommand(cmYes);
        IsThere.addCommand(cmNo);
        IsThere.setCommandListener(this);
        disp.setCurrent(IsThere);
    }

    /**
     * curId 101 makes Next open the amount screen. Shares are recomputed here from the stored
     * counts, and the title gets cmt appended, so any special-case or adjustment label appears in
     * the heading.
     */
    void Output() {
        curId = 101;
        calc_shares();
        switch (lng) {
            case 0:
                fOutput = new Form("نتائج"+cmt);
                // Index 0 is never listed, and rows with a zero share (including those cleared as
                // under eps) are left out; each row shows name, count in brackets and the group's
                // fraction.
                for (int i = 1; i < 29; i++) {
                    if (r[i].share.Great(f0)) {
                        fOutput.append(r[i].name + "[" + r[i].qty + "]=" + f2s(r[i].share) + "\n");
                    }
                }
                break;
            case 1:
                fOutput = new Form("Results" + cmt);
                for (int i = 1; i < 29; i++) {
                    if (r[i].share.Great(f0)) {
                        fOutput.append(r[i].ename + "[" + r[i].qty + "]=" + f2s(r[i].share) + "\n");
                    }
                }
                break;
            case 2:
                fOutput = new Form("Resultats" + cmt);
                for (int i = 1; i < 29; i++) {
                    if (r[i].share.Great(f0)) {
                        fOutput.append(r[i].fname + "[" + r[i].qty + "]=" + f2s(r[i].share) + "\n");
                    }
                }
                break;
        }
        fOutput.addCommand(cmHome);
        fOutput.addCommand(cmNext);
        fOutput.setCommandListener(this);
        disp.setCurrent(fOutput);
    }

    /**
     * curId 102 makes Next on this form call Output2; the field allows up to ten digits.
     */
    void readAmount() {
        curId = 102;
        switch (lng) {
            case 0:
                fAmount = new Form("قيمة التركة");
                fAmount.setTicker(new Ticker(txtTicker));
                famt = new TextField("المبلغ", "0", 10, TextField.NUMERIC);
                break;
            case 1:
                fAmount = new Form("Irth Amount");
                fAmount.setTicker(new Ticker(txtTicker1));
                famt = new TextField("Amount", "0", 10, TextField.NUMERIC);
                break;
            case 2:
                fAmount = new Form("Quantité d'Argent");
                fAmount.setTicker(new Ticker(txtTicker2));
                famt = new TextField("Argent", "0", 10, TextField.NUMERIC);
                break;
        }
        fAmount.append(famt);
        fAmount.addCommand(cmNext);
        disp.setCurrent(fAmount);
        fAmount.setCommandListener(this);
    }

    /**
     * Shows money per group rather than fractions; the screen has only Restart, so curId 103 has
     * no Next handling.
     */
    void Output2() {
        curId = 103;
        // famt is NUMERIC with at most ten digits, so the value fits a long; an empty field counts
        // as 0.
        String num = famt.getString();
        fullamount = num.length()==0 ? 0 : Long.parseLong(num);
        calc_amounts();
        switch (lng) {
            case 0:
                fOutput = new Form("نتائج");
                for (int i = 1; i < 29; i++) {
                    if (r[i].amount.Great(f0)) {
                        // Each group's amount is share times fullamount, rounded half up by round,
                        // so rounded rows need not add up exactly to the entered total.
                        fOutput.append(r[i].name + "[" + r[i].qty + "]=" + round(r[i].amount) + "\n");
                    }
                }
                break;
            case 1:
                fOutput = new Form("Results");
                for (int i = 1; i < 29; i++) {
                    if (r[i].amount.Great(f0)) {
                        fOutput.append(r[i].ename + "[" + r[i].qty + "]=" + round(r[i].amount) + "\n");
                    }
                }
                break;
            case 2:
                fOutput = new Form("Resultats");
                for (int i = 1; i < 29; i++) {
                    if (r[i].amount.Great(f0)) {
                        fOutput.append(r[i].fname + "[" + r[i].qty + "]=" + round(r[i].amount) + "\n");
                    }
                }
                break;
        }
        fOutput.addCommand(cmHome);
        fOutput.setCommandListener(this);
        disp.setCurrent(fOutput);
    }

    /**
     * Item order 0, 1, 2 matches the lng values used by every language switch, because lngChoice
     * stores the selected index directly.
     */
    void Language() {
        curId = 104;
        menu = new List("Language", List.IMPLICIT);
        menu.append("عربي",null);
        menu.append("English",null);
        menu.append("Français",null);
        menu.addCommand(cmNext);
        menu.setCommandListener(this);
        menu.setTicker(ticker);
        disp.setCurrent(menu);
    }

    void About() {
        curId=105;
        switch (lng) {
            case 0:
                fAbout = new Form(txtAboutHdr);
                fAbout.append(txtAbout);
                break;
            case 1:
                fAbout = new Form(txtAboutHdr1);
                fAbout.append(txtAbout1);
                break;
            case 2:
                fAbout = new Form(txtAboutHdr2);
                fAbout.append(txtAbout2);
                break;
        }
        fAbout.addCommand(cmHome);
        fAbout.setCommandListener(this);
        disp.setCurrent(fAbout);
    }

    /**
     * Multiple-choice list whose item i stands for r[11 + i]; curId 15 makes commandAction read
     * the ticks instead of a count field.
     */
    void Mothers() {
        curId = 15;
        switch (lng) {
            case 0:
                mlst = new List("اختر الموجودات", List.MULTIPLE);
                mlst.append(r[11].name, null);
                mlst.append(r[12].name, null);
                mlst.append(r[13].name, null);
                mlst.append(r[14].name, null);
                mlst.append(r[15].name, null);
                break;
            case 1:
                mlst = new List("GrandMothers", List.MULTIPLE);
                mlst.append(r[11].ename, null);
                mlst.append(r[12].ename, null);
                mlst.append(r[13].ename, null);
                mlst.append(r[14].ename, null);
                mlst.append(r[15].ename, null);
                break;
            case 2:
                mlst = new List("GrandMères", List.MULTIPLE);
                mlst.append(r[11].fname, null);
                mlst.append(r[12].fname, null);
                mlst.append(r[13].fname, null);
                mlst.append(r[14].fname, null);
                mlst.append(r[15].fname, null);
                break;
        }
        mlst.addCommand(cmNext);
        mlst.setCommandListener(this);
        disp.setCurrent(mlst);
    }

    /**
     * True when any of r[1], r[2], r[3] or r[7] has a count, the same test chk_blocking uses to
     * clear r[16] to r[26], so the question flow skips asking for counts that would be cleared
     * anyway.
     */
    boolean block16() {
        if (r[7].qty + r[1].qty + r[2].qty + r[3].qty > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds r[16] to the block16 test; case 20 of commandAction uses it to skip asking for r[21],
     * which chk_blocking clears when r[16] is present.
     */
    boolean block17() {
        if (block16() || r[16].qty > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any of r[1] to r[9] has a count; case 21 uses it to skip asking for r[22].
     */
    boolean block22() {
        long total = 0;
        for (int i = 1; i < 10; i++) {
            total += r[i].qty;
        }
        if (total > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Item index follows the menu order: 0 (male deceased) asks for the count at index 28 first, 1
     * (female deceased) asks Yes/No for index 27, 2 opens About and 3 the language list.
     */
    void mainChoice() {
        switch (((List) disp.getCurrent()).getSelectedIndex()) {
            case 0:
                HowMany(28);
                break;
            case 1:
                IsThere(27);
                break;
            case 2:
                About();
                break;
            case 3:
                Language();
                break;
        }
    }

    /**
     * Relies on the shown list being the language list built by Language, whose indices 0 to 2 are
     * valid lng values.
     */
    void lngChoice() {
        lng = ((List) disp.getCurrent()).getSelectedIndex();
    }

    /**
     * curId holds a relative index 0 to 28 while a question is shown, 15 for the grandmother list,
     * and 100 to 105 for the main menu, results, amount form, amount results, language list and
     * About. The command's label then picks the branch: Next stores a count and moves on, while
     * Yes/No stores 1 or 0.
     */
    public void commandAction(Command c, Displayable s) {
        lbl = c.getLabel();
        if (lbl.equals(txtExit)) {
            destroyApp(true);
        }

        // On the main menu the highlighted item decides the next screen, and the return keeps the
        // later branches from acting on curId 100.
        if (curId == 100) {
            mainChoice();
            return;
        }
        // mainMenu sets curId to 100, and the Restart label matches neither Next nor Yes/No, so
        // nothing further runs for this command.
        if (lbl.equals(txtHome)) {
            mainMenu();
        }
        // The language list only has Next; after storing the choice, mainMenu sets curId to 100,
        // so the Next branch below falls through its switch without effect.
        if (curId==104) {
            lngChoice();
            mainMenu();
        }
        if (lbl.equals(txtNext)) {
            // Only the count screens store a count: the 100-series ids would index past r, and the
            // grandmother list (15) sets r[11] to r[15] from its ticks alone. input is NUMERIC
            // with at most four digits, so counts stay in 0-9999, and an empty field counts as 0.
            if (curId>=0 && curId<29 && curId!=15) {
                String num = input.getString();
                r[curId].qty=num.length()==0 ? 0 : Integer.valueOf(num).intValue();
            }
            // The question order is 28 or 27, then 1, 2, 3, 4, 5, 6, then Yes/No for 7 to 10, then
            // the grandmother list, 0, 20, 21, 22, 16 to 19 and 23 to 26, then results. Each case
            // skips questions whose answer chk_blocking would clear anyway.
            switch (curId) {
            // If any of r[1], r[2], r[3] or r[7] is present, every sibling count would be cleared,
            // so results are shown at once.
            case 0: if (block16() ==false) {
                    HowMany(20);
                } else {
                    Output();
                }
                break;
            // A count at r[1] skips the questions for 2 and 3; for example, entering 2 here goes
            // straight to question 4.
            case 1: if (r[1].qty==0) {
                    HowMany(2);
                } else {
                    HowMany(4);
                }
                break;
            // r[3] is asked only when both r[1] and r[2] are zero.
            case 2: if (r[1].qty +r[2].qty==0) {
                    HowMany(3);
                } else {
                    HowMany(4);
                }
                break;
            case 3:
                HowMany(4);
                break;
            case 4:
                HowMany(5);
                break;
            case 5:
                HowMany(6);
                break;
            case 6:
                IsThere(7);
                break;
            // Only ticked items are set to 1; the entries come from Init, and Init runs again on
            // each trip through mainMenu.
            case 15: //Select Living Grandmothers
                for (int i = 0; i < 5; i++) {
                    if (mlst.isSelected(i)) {
                        r[i + 11].qty = 1;
                    }
                }
                HowMany(0);
                break;
            // Questions 16, 17, 18, 19, 23, 24 and 25 stop at the first nonzero answer, because
            // chk_blocking clears every later one in this chain when an earlier one is present.
            case 16: if (r[16].qty==0) {
                    HowMany(17);
                } else {
                    Output();
                }
                break;
            case 17:
                if (r[17].qty==0) {
                    HowMany(18);
                } else {
                    Output();
                }
                break;
            case 18:
                if (r[18].qty==0) {
                    HowMany(19);
                } else {
                    Output();
                }
                break;
            case 19: if (r[19].qty==0) {
                    HowMany(23);
                } else {
                    Output();
                }
                break;
            // When r[16] is present, r[21] would be cleared, so the flow jumps to question 22.
            case 20: if (block17() == false) {
                    HowMany(21);
                } else {
                    HowMany(22);
                }
                break;
            // If any of r[1] to r[9] is present, the flow skips question 22.
            case 21: if (block22()== false) {
                    HowMany(22);
                } else {
                    HowMany(16);
                }
                break;
            // Reached from 20 or 21 with block16 false, so normally continues to 16.
            case 22: if (block16() == false) {
                    HowMany(16);
                } else {
                    Output();
                }
                break;
            case 23: if (r[23].qty==0) {
                    HowMany(24);
                } else {
                    Output();
                }
                break;
            case 24: if (r[24].qty==0) {
                    HowMany(25);
                } else {
                    Output();
                }
                break;
            case 25: if (r[25].qty==0) {
                    HowMany(26);
                } else {
                    Output();
                }
                break;
            case 26:
                Output();
                break;
            // More than four entered at index 28 shows the same question again; counts 0 to 4
            // continue to question 1.
            case 28: if (r[28].qty>4) {
                    HowMany(28);
                } else {
                    HowMany(1);
                }
                break;
            // Next on the results screen (curId 101) opens the amount form, and Next there (curId
            // 102) shows the amounts.
            case 101:
                readAmount();
                break;
            case 102:
                Output2();
        }
    }
        // Yes/No answers always store 0 or 1, so the relatives at indices 7 to 10 and 27 never
        // have a count above 1.
        if (lbl.equals(txtYes) || lbl.equals(txtNo)) {
        if (curId>=0 && curId<29) {
            r[curId].qty=(lbl.equals(txtYes) ? 1 : 0);
        }
        switch (curId) {
            // A present r[7] skips questions 8 and 9, which chk_blocking would clear.
            case 7: if (r[7].qty == 0) {
                    IsThere(8);
                } else {
                    IsThere(10);
                }
                break;
            case 8: if (r[7].qty + r[8].qty == 0) {
                    IsThere(9);
                } else {
                    IsThere(10);
                }
                break;
            case 9:
                IsThere(10);
                break;
            // A present r[10] skips the grandmother list, because chk_blocking clears r[11] to
            // r[15] when r[10] is present.
            case 10:
                if (r[10].qty == 0) {
                    Mothers();
                } else {
                    HowMany(0);
                }
                break;
            case 27:
                HowMany(1);
                break;
            case 101:
                readAmount();
                break;
            case 102:
                Output2();
        }
    }
    }

    /**
     * Recomputes all shares from the stored counts; it changes qty values through chk_blocking and
     * can set cmt.
     */
    void calc_shares() {
        // Must run first: every calc_ routine below reads qty, and the blocked relatives must
        // already read as zero.
        chk_blocking();
        //Children
        if (r[1].qty>0) { //Sons
            calc_Son();
        }else if (r[2].qty>0) { //SSons
            calc_SSon();
        }else if (r[3].qty>0) { //SSSons
            calc_SSSon();
        }else {
            if (r[7].qty>0) { //Fathers
                calc_Father();
            }else {
                if (r[8].qty>0) { //Grand Fathers
                    calc_FFather();
                }else {
                    if (r[9].qty>0) { //GG Fathers
                        calc_FFFather();
                    }else {
                        calc_Brothers();
                    }
                }
            }
        }
        // A special case such as Akdariah or Mushtarakah sets cmt to its own label and keeps fixed
        // shares, so scaling is skipped; Aol may set cmt itself, but Rad still runs because the
        // test is made once.
        if (cmt=="") {
            Aol();
            Rad();
        }
        // Removes residues below 0.000001 left by Float division, so Output and Output2 do not
        // list a group for rounding noise.
        for (int i=1; i<29; i++) { //Cancel remaining float errors if any
            if (r[i].share.Less(eps)) {
                r[i].share=f0;
            }
        }
    }

    /**
     * Example: a share of 5/24 with fullamount 4800 gives an amount of 1000; round is applied
     * later, when the amounts are displayed.
     */
    void calc_amounts() {
        for (int i=1;i<29;i++) { //Calculate amounts from shares
            r[i].amount=r[i].share.Mul(fullamount);
        }
    }

    //--- Math Functions ---
    long gcd(long n1, long n2) //Greatest Common Divisor Function
    {
        // Counts down from the smaller argument until both divide evenly; gcd(1500, 7200) starts
        // at 1500 and stops at 300.
        long ret = n1 < n2 ? n1 : n2;
        while (ret > 0) {
            if (n1 % ret == 0 && n2 % ret == 0) {
                break;
            } else {
                ret--;
            }
        }
        return ret;
    }

     /**
      * Rounds half up using the integer part from Float.Int: 2.5 gives 3, 2.49 gives 2.
      */
     long round(Float x) {
        Float i = Float.Int(x);
        if (x.Sub(i).Less(f12)) {
            return i.toLong();
        }else {
            return i.Add(f1).toLong();
        }
    }

    /**
     * Tries to express x as a reduced ratio with a denominator dividing 7200. Example: 5/24 times
     * 7200 is 1500, gcd is 300, result "5:24". For 1/7, n is 1029, gcd is 3, and 343/2400 differs
     * from x by about 0.00006.
     */
    String f2s(Float x) {
        long n = round(x.Mul(7200)); //Find the closest int to (x*7200)
        long d = 7200;
        Float f = new Float(n / gcd(n, d)).Div(d / gcd(n, d));
        Float diff = Float.abs(x.Sub(f));
        // Because that difference is above eps, such values are shown through the Float type's
        // toString instead of as a ratio.
        if (eps.Less(diff)) {
            return x.toString();
        }else {
            return (n / gcd(n, d)) + ":" + (d / gcd(n, d));
        }
    }
    //--- END Math Functions ---

    void chk_blocking() {
        // The order matters: r[7] and r[8] are tested before the grandmother rules, and the r[16]
        // to r[25] chain is cleared from nearest to farthest, so a cleared relative never clears
        // anyone else afterwards.
        if (r[7].qty>0) { //Father blocks GFathers
            r[8].qty=0;
            r[9].qty=0;
            r[11].qty=0;
            r[12].qty=0;
            r[15].qty=0;
        }else if (r[8].qty>0) { //GF blocks GGF
            r[9].qty=0;
            r[12].qty=0;
        }
        if (r[10].qty>0) { //Mother blocks grandmothers
            r[11].qty=0;
            r[12].qty=0;
            r[13].qty=0;
            r[14].qty=0;
            r[15].qty=0;
        }
        if (r[11].qty>0) {
            r[15].qty=0;
        }
        if (r[13].qty>0) { //M-Mother blocks GM
            r[14].qty=0;
        }
        // The same test as block16; once any of these is present, no sibling from r[16] to r[26]
        // keeps a count.
        if (r[7].qty+r[1].qty+r[2].qty+r[3].qty>0) { //Father, Son blocks brothers/sisters
            for (int i=16; i<27; i++) {
                r[i].qty=0;
            }
        }
        // r[22] is cleared by any of r[4] to r[6], r[8] or r[9]; r[1] to r[3] and r[7] have
        // already cleared it above.
        if (r[4].qty+r[5].qty+r[6].qty+r[8].qty+r[9].qty>0) { //ASL blocks f-sisters
            r[22].qty=0;
        }
        // After this chain, at most one of r[18], r[19], r[23], r[24], r[25] or r[26] keeps a
        // count, which lets calc_Brothers give the whole balance to whichever one is present.
        if (r[16].qty>0) { //F.Bro blocks Others
            r[17].qty=0;
            r[18].qty=0;
            r[19].qty=0;
            r[21].qty=0;
            r[23].qty=0;
            r[24].qty=0;
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[17].qty>0) { //F.FBro blocks Others
            r[18].qty=0;
            r[19].qty=0;
            r[23].qty=0;
            r[24].qty=0;
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[18].qty>0) { //F.F.FBro blocks Others
            r[19].qty=0;
            r[23].qty=0;
            r[24].qty=0;
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[19].qty>0) { //F.F.F.FBro blocks Others
            r[23].qty=0;
            r[24].qty=0;
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[23].qty>0) { //M.Bro blocks Others
            r[24].qty=0;
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[24].qty>0) { //M.FBro blocks Others
            r[25].qty=0;
            r[26].qty=0;
        }
        if (r[25].qty>0) { //M.F.FBro blocks M.F.F.FBro
            r[26].qty=0;
        }
    }

    /* is sum of shares above 1 ? if so divide all by the sum */
    void Aol() {
        // Example: a husband at 1/2 and r[20] at 2/3 sum to 7/6, so every share is divided by 7/6,
        // giving 3/7 and 4/7, which then total 1.
        Float sum=sumShares();
        if (sum.Great(f1)) {
            for (int i=1; i<29;i++) {
                r[i].share=r[i].share.Div(sum);
            }
            switch (lng) {
                case 0: cmt="-عول";
                    break;
                case 1: cmt="Adjusted";
                    break;
                case 2: cmt="Ajusté";
                    break;
            }
        }
    }

    /* return remaining shares 1 - sum of shares of relatives of 27,28 */
    void Rad() {
        // Scales only r[1] to r[26] so that the spouses' shares stay fixed. Example: husband 1/4
        // and r[4] 1/2 sum to 3/4; sp is 1/4, sBro 1/2 and bal 3/4, so r[4] becomes 1/2 times 3/4
        // divided by 1/2, which is 3/4.
        Float sp = r[27].share.Add(r[28].share);
        Float sBro = sumShares().Sub(sp);
        Float bal = f1.Sub(sp);
        if (sumShares().Less(f1) && sBro.Less(bal) && sBro.Great(f0)) {
            for (int i=1; i<27; i++) {
                r[i].share=r[i].share.Mul(bal).Div(sBro);
            }
            switch (lng) {
                case 0: cmt="-رد";
                    break;
                case 1: cmt="Return";
                    break;
                case 2: cmt="Retourné";
                    break;
            }
        }
    }

    /**
     * The snap to exactly 1 keeps Aol's Great(f1) and Rad's Less(f1) tests from firing on rounding
     * error alone.
     */
    Float sumShares() {
        Float sum=f0;
        for (int i=1; i<29;i++) {
            sum=sum.Add(r[i].share); /* should be 1 */
        }
        if (Float.abs(sum.Sub(f1)).Less(eps)) { /* error factor 0.000001*/
            sum=f1;
        }
        return sum;
    }

    /**
     * Adds the counts of r[4], r[5] and r[6]; a nonzero result switches spouse and mother rules to
     * their reduced fractions.
     */
    int tDaughters() {
        int td=0;
        for (int i=4;i<7;i++) {
            td+=r[i].qty;
        }
        return td;
    }

    /**
     * Whatever part of the whole is still unassigned, read from the shares set so far, so the
     * result depends on which shares the caller has already filled.
     */
    Float bal() {
        return f1.Sub(sumShares());
    }

    //--- Share calculation of relatives ---
    void calc_HW(int m) {//Husband/Wife
        // Callers pass 0 only when no descendants are present, giving the husband 1/2 and the
        // wives' group 1/4; otherwise the husband gets 1/4 and the wives 1/8. r[27].qty comes
        // from a Yes/No screen, so its share is 0 or the full fraction. The wives' value does not
        // depend on their count, which case 28 limits to four.
        if (m==0) {
            r[27].share=new Float(r[27].qty).Div(2);
            if (r[28].qty>0) { // Multi Wives
                r[28].share=f14;
            }
        }else {
        r[27].share=new Float(r[27].qty).Div(4);
        if (r[28].qty>0) { // Multi Wives
            r[28].share=f18;
        }
        }
    }

    /**
     * r[7] to r[10] each get 1/6 times their 0-or-1 count. Present grandmothers share a single 1/6
     * equally: two ticked give 1/12 each.
     */
    void calc_Parents() {
        int total=0;
        for (int i=7; i<11; i++) {
            r[i].share=f16.Mul(r[i].qty);
        }
        for(int i=11; i<16; i++) {
            total+=r[i].qty;
        }
        if (total>0) {
            for (int i=11; i<16; i++) {
                r[i].share=f16.Mul(r[i].qty).Div(total);
            }
        }
    }

    /**
     * Spouse and parent shares come first so bal() holds the remainder. r[4] then takes one part
     * per head and r[1] two parts per head; with no one else and one of each, r[4] gets 1/3 and
     * r[1] takes the remaining 2/3. The divisor is at least 2 because r[1] is present.
     */
    void calc_Son() {
        calc_HW(1);
        calc_Parents();
        r[4].share=bal().Mul(r[4].qty).Div(r[4].qty+2*r[1].qty);
        r[1].share = bal();
    }

    /**
     * r[4] is fixed at 2/3 for two or more and at 1/2 for one, then r[5] and r[2] split the rest
     * one part to two per head. Example with one of each: r[4] gets 1/2, ASL is 1/6, r[5] gets 1/6
     * and r[2] gets 1/3.
     */
    void calc_SSon() {
        calc_HW(1);
        calc_Parents();
        Float ASL;
        if (r[4].qty>1) {
            r[4].share=f23;
        }else {
            r[4].share=f12.Mul(r[4].qty);
        }
        // r[2] is present on this path, so the divisor is at least 2; ASL is the value of one
        // part, and r[2] takes the whole balance after r[5].
        ASL=bal().Div(r[5].qty+2*r[2].qty);
        if (ASL.Great(f0)) {
            r[5].share = ASL.Mul(r[5].qty);
            r[2].share = bal();
        }
    }

    /**
     * The fixed fraction goes to the nearest group with a count among r[4] and r[5]. When r[4] has
     * two or more, r[5] joins the residue. Example with two r[4], one r[5] and one r[3]: r[4] gets
     * 2/3, ASL is 1/9, r[5] gets 1/9 and r[3] gets 2/9.
     */
    void calc_SSSon() {
        calc_HW(1);
        calc_Parents();
        Float ASL;
        switch (r[4].qty) {
            case 0: if (r[5].qty>1) {
                    r[5].share=f23;
                } else {
                    r[5].share=f12.Mul(r[5].qty);
                }
                ASL=bal().Div(r[6].qty+2*r[3].qty);
                break;
            case 1:
                r[4].share=f12;
                if (r[5].qty>0) {
                    r[5].share=f16;
                }
                ASL=bal().Div(r[6].qty+2*r[3].qty);
                break;
            default:
                r[4].share=f23;
                ASL=bal().Div(r[5].qty+r[6].qty+2*r[3].qty);
        }
        // r[5] takes from ASL only when r[4] is two or more; otherwise its fixed fraction from the
        // switch stays.
        if (ASL.Great(f0)) {
            if (r[4].qty>1) {
                r[5].share = ASL.Mul(r[5].qty);
            }
            r[6].share = ASL.Mul(r[6].qty);
            r[3].share = bal();
        }
    }

    /**
     * Fixed fractions only, with no residue. Two or more in the nearest present group get 2/3 and
     * a lone one gets 1/2; with a lone one in r[4] or r[5], 1/6 goes to the next group down, and
     * r[4] at two or more leaves nothing for r[5] or r[6].
     */
    void calc_Daughters() {
        switch (r[4].qty) {
            case 0: switch (r[5].qty) {
                    case 0: if (r[6].qty>1) {
                            r[6].share=f23;
                        } else {
                            r[6].share=f12.Mul(r[6].qty);
                        }
                        break;
                    case 1:
                        r[5].share=f12;
                        if (r[6].qty>0) {
                            r[6].share=f16;
                        }
                        break;
                    default:
                        r[5].share=f23;
                }
                break;
            case 1:
                r[4].share=f12;
                if (r[5].qty>0) {
                    r[5].share=f16;
                } else {
                    if (r[6].qty>0) {
                        r[6].share=f16;
                    }
                }
                break;
            default:
                r[4].share=f23;
        }
    }

    /**
     * Runs only with r[7] present; chk_blocking has then cleared r[8], r[9], r[11], r[12], r[15]
     * and every sibling. With descendants counted by tDaughters, spouse, mother and r[7] take
     * reduced fixed shares; r[7] also receives whatever bal() leaves at the end.
     */
    void calc_Father() {
        calc_Daughters();
        if (tDaughters()!=0) {
            calc_HW(1);
            r[10].share=f16.Mul(r[10].qty);
            r[7].share = f16.Mul(r[7].qty);
        }else {
            calc_HW(0);
            // Without descendants the mother takes a third of what remains after the spouse: with
            // a husband at 1/2 she gets 1/6 and r[7] later gains the remaining 1/3.
            r[10].share=bal().Mul(f13).Mul(r[10].qty);
            if (r[0].qty>1) {
                r[10].share=f16.Mul(r[10].qty);
            }
        }
        // With r[10] absent only r[13] or r[14] can still have a count, and chk_blocking has
        // cleared r[14] when r[13] is present, so at most one gets 1/6.
        if (r[10].qty==0) {
            if (r[13].qty>0) {
                r[13].share=f16;
            }else {
                if (r[14].qty>0) {
                    r[14].share=f16;
                }
            }
        }
        Float bl = bal();
        if (bl.Great(f0)) {
            r[7].share=r[7].share.Add(bl);
        }
    }

    /**
     * Grandfather-level entry r[8] or r[9] (chk_blocking leaves at most one) takes the largest of
     * 1/6, a third of the balance, or two parts in a split with the siblings. The siblings then
     * share what is left. Example with two r[16] and no one else: r[8] gets 1/3 and r[16] gets
     * 2/3.
     */
    void calc_GrFatherBrothers() { //General for GrFather,AM/PAll,AS/PAS,Bro and their daughters
        boolean inheritSiblings = false;
        if (r[16].qty>0 || (r[20].qty>0 && tDaughters()!=0)) {
            inheritSiblings=true;
        }
        Float bl = bal();
        // The +2 counts the grandfather as two parts in this trial split; ASL is the value of one
        // part.
        Float ASL = bl.Div(r[20].qty+r[21].qty+2*(r[16].qty+r[17].qty)+2);
        r[8].share = f16.Mul(r[8].qty);
        r[9].share = f16.Mul(r[9].qty);
        // Both raises apply only when a balance remains, so r[8] or r[9] never go above their 1/6
        // when fixed shares have used up the whole.
        if (bl.Great(f0)) {
            if (r[8].qty>0) { //Assuming share of relatives closer to the deceased is known
                if (bl.Div(3).Great(r[8].share)) {
                    r[8].share=bl.Div(3);
                }
                if (ASL.Mul(2).Great(r[8].share)) {
                    r[8].share=ASL.Mul(2);
                }
            }
            if (r[9].qty>0) { //Assuming share of relatives closer to the deceased is known
                if (bl.Div(3).Great(r[9].share)) {
                    r[9].share=bl.Div(3);
                }
                if (ASL.Mul(2).Great(r[9].share)) {
                    r[9].share=ASL.Mul(2);
                }
            }
        }
        // Clearing qty rather than share also removes r[17] and r[21] from the divisor on the next
        // line.
        if (inheritSiblings) {
            r[17].qty=r[21].qty=0; //M.Bro, M.Sis dont inherit
        }
        if (r[16].qty+r[17].qty+r[20].qty+r[21].qty>0) {
            // r[16] and r[17] count two parts per head and r[20] and r[21] one, all taken from the
            // balance after the grandfather's share.
            ASL=bal().Div(r[20].qty+r[21].qty+2*(r[16].qty+r[17].qty));
            if (ASL.Great(f0)) {
                r[16].share=ASL.Mul(2*r[16].qty);
                r[20].share=ASL.Mul(r[20].qty);
                r[17].share=ASL.Mul(2*r[17].qty);
                r[21].share=ASL.Mul(r[21].qty);
            }
        }
    }

    /**
     * n sums the counts from r[1] to r[27], so the test matches only when exactly four present
     * entries are the husband, r[10], one of r[20] or r[21], and the r[8] or r[9] whose presence
     * brought the caller here. Shares are 9, 6, 8 and 4 twenty-sevenths, totalling 1.
     */
    void calc_Akdariah() {
	    // Akdariah = The mainmentioned, spouse, brother, daughter and their mother
        int n=0;
        for (int i=1; i<28;i++) {
            n+=r[i].qty;
        }
        // Setting cmt makes both grandfather routines return early and calc_shares skip Aol and
        // Rad, so these fixed fractions are shown unchanged.
        if (n==4 && r[20].qty+r[21].qty==1 && r[27].qty==1 && r[10].qty==1) {
            r[10].share=new Float(6L).Div(27L); //mother
            r[27].share=new Float(9L).Div(27L); //spouse
            if (r[8].qty>0) {
                r[8].share=new Float(8L).Div(27L); //gf
            }
            if (r[9].qty>0) {
                r[9].share=new Float(8L).Div(27L); //ggf
            }
            if (r[20].qty>0) {
                r[20].share=new Float(4L).Div(27L); //full sis
            }
            if (r[21].qty>0) {
                r[21].share=new Float(4L).Div(27L); //father sis
            }
            switch (lng) {
                case 0: cmt="-الأكدرية";
                    break;
                default: cmt="Akdariah";
                    break;
            }
        }
    }

    /**
     * Runs with r[8] present and no r[1] to r[3] or r[7]. Fixed shares for r[4] to r[6], spouse,
     * mother and grandmothers are set first, so that calc_GrFatherBrothers works from the correct
     * bal().
     */
    void calc_FFather() {
        int total=0;
        calc_Akdariah();
        // cmt is empty here unless calc_Akdariah just set it, because Init cleared it and nothing
        // earlier in calc_shares writes it.
        if (cmt.length()>0) {
            return; // Akdariah Problem
        }
        calc_Daughters();
        if (tDaughters()==0) {
            calc_HW(0);
        }else {
            calc_HW(1);
        }
        if (r[10].qty>0) {
            // The mother drops to 1/6 with descendants or when r[0].qty is above 1, as in
            // calc_Father and calc_FFFather.
            if (tDaughters()>0 || r[0].qty>1) {
                r[10].share = f16;
            } else {
                r[10].share = f13;
            }
        }
        // Grandmothers split one 1/6 equally, as in calc_Parents.
        for(int i=11; i<16; i++) {
            total+=r[i].qty;
        }
        if (total>0) {
            for (int i=11; i<16; i++) {
                r[i].share=f16.Mul(r[i].qty).Div(total);
            }
        }
        calc_GrFatherBrothers();
    }

    /**
     * Runs with r[9] present and r[8] absent, with the same steps as calc_FFather; on this path
     * calc_GrFatherBrothers' r[9] branch is the one that applies.
     */
    void calc_FFFather() {
        int total=0;
        calc_Akdariah();
        if (cmt.length()>0) {
            return; // Akdariah Problem
        }
        calc_Daughters();
        if (tDaughters()==0) {
            calc_HW(0);
        }else {
            calc_HW(1);
        }
        if (r[10].qty>0) {
            if (tDaughters()>0 || r[0].qty>1) {
                r[10].share = f16;
            } else {
                r[10].share = f13;
            }
        }
        for(int i=11; i<16; i++) {
            total+=r[i].qty;
        }
        if (total>0) {
            for (int i=11; i<16; i++) {
                r[i].share=f16.Mul(r[i].qty).Div(total);
            }
        }
        calc_GrFatherBrothers();
    }

    /**
     * Runs when none of r[1] to r[3] or r[7] to r[9] is present. Fixed shares come first, and the
     * spouse is set after calc_Parents. Then either the Mushtarakah case, a residual split between
     * r[20] and r[16], or a cascade through r[21], r[17] and the farther relatives assigns the
     * rest.
     */
    void calc_Brothers() {
        calc_Daughters();
        calc_Parents();
        if (tDaughters()==0) {
            calc_HW(0);
        } else{
            calc_HW(1);
        }
        if (r[10].qty>0) {
            if (tDaughters()>0 || r[0].qty>1) {
                r[10].share=f16;
            }else {
                r[10].share = f13;
            }
        }
        // inheritSiblings makes r[20] residuary when an r[16] is present, or when descendants
        // counted by tDaughters() exist.
        boolean inheritSiblings = false;
        if (r[16].qty>0 || (r[20].qty>0 && tDaughters()!=0)) {
            inheritSiblings=true;
        }
        // Requires a husband, since r[27] is only asked when a female died. Example with two
        // r[22], one r[16] and no r[20]: husband 1/2, mother 1/6, ASL 1/9, r[16] gets 1/9 and
        // r[22] 2/9, totalling 1.
        if (tDaughters()==0 && r[22].qty>1 && r[16].qty>0 && r[10].qty==1 && r[27].qty==1) {
            // Mushtarakah Problem with 1-mother,1-spouse,
            // many M.Sis, FauBro, FulSis
            r[27].share = f12; //spouse
            r[10].share = f16; //mother
            // Every head counts one part here, whether in r[16], r[20] or r[22].
            Float ASL=bal().Div(r[22].qty+r[16].qty+r[20].qty);
            r[16].share = ASL.Mul(r[16].qty); //FauBro
            r[20].share = ASL.Mul(r[20].qty); //FulSis
            r[22].share = ASL.Mul(r[22].qty); //M.Sis
            if (lng==0) {
                cmt="-المشتركة";
            }else{
                cmt="Mushtarakah";
            }
        }else{
            // r[22] gets 1/3 for two or more and 1/6 for one, only with no descendants counted by
            // tDaughters.
            if (tDaughters()==0) {
                if (r[22].qty>1) {
                    r[22].share=f13;
                }else {
                    r[22].share=f16.Mul(r[22].qty); //M.Sis
                }
            }
            // r[20] takes one part per head and r[16] two, with r[16] taking the whole remaining
            // balance.
            if (inheritSiblings) {
                Float ASL;
                ASL = bal().Div(r[20].qty + 2 * r[16].qty);
                if (ASL.Great(f0)) {
                    r[20].share = ASL.Mul(r[20].qty); //FulSis
                    r[16].share = bal(); //FauBro
                }
            }else {
                // r[20] takes a fixed share, and r[21] with r[17] may then inherit as residuaries
                // in a one-to-two split per head.
                if (r[20].qty > 1) {
                    r[20].share = f23; //FulSis
                } else {
                    r[20].share = f12.Mul(r[20].qty); //FulSis
                }
                boolean inheritFSideSiblings=false;
                if (r[17].qty > 0 || (r[21].qty > 0 && tDaughters() != 0)) {
                    inheritFSideSiblings = true;
                }
                if (inheritFSideSiblings) {
                    Float ASL;
                    ASL = bal().Div(r[21].qty + 2 * r[17].qty);
                    if (ASL.Great(f0)) {
                        r[21].share = ASL.Mul(r[21].qty); //FatSis
                        r[17].share = ASL.Mul(2 * r[17].qty); //M.Bro
                    }
                } else {
                    // Sets r[20] again to the same fraction as above; r[21] gets 2/3 or 1/2 when
                    // r[20] is absent, and 1/6 beside a lone r[20].
                    switch (r[20].qty) { //FulSis
                        case 0:
                            if (r[21].qty > 1) {
                                r[21].share = f23; //FatSis
                            } else {
                                r[21].share = f12.Mul(r[21].qty); //FatSis
                            }
                            break;
                        case 1:
                            r[20].share = f12;
                            if (r[21].qty > 0) {
                                r[21].share = f16; //FatSis
                            }
                            break;
                        default:
                            r[20].share = f23;
                    }
                    // chk_blocking leaves at most one of r[18], r[19] and r[23] to r[26] with a
                    // count, so the whole balance goes to that single group.
                    Float bl = bal();
                    if (bl.Great(f0)) {
                        if (r[18].qty > 0) {
                            r[18].share = bl; //M.Bro
                        }
                        if (r[19].qty > 0) {
                            r[19].share = bl; //M.F.Bro
                        }
                        if (r[23].qty > 0) {
                            r[23].share = bl; //M.Sis
                        }
                        if (r[24].qty > 0) {
                            r[24].share = bl; //M.F.Sis
                        }
                        if (r[25].qty > 0) {
                            r[25].share = bl; //M.F.F.Sis
                        }
                        if (r[26].qty > 0) {
                            r[26].share = bl; //M.F.F.F.Sis
                        }
                    }
                }
            }
        }
    }
}
