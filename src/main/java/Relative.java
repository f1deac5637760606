/**
 * Builds one relative record from a numeric kinship code. The constructor sets the relative's
 * French (fname), English (ename) and Arabic (name) labels and a private category flag, and starts
 * share and amount at zero. The fields qty, share and amount are public and left for other code to
 * fill in. This class offers no getters for id or type.
 */
public class Relative {

	/**
	 * name keeps "NoName" only for a code outside 0–28; ename and fname then stay null.
	 */
	public String name="NoName", ename, fname;   
	/**
	 * qty starts at 0, and nothing in this class changes it.
	 */
	public int qty = 0;
    /**
     * type is 0 for codes 0–6 and 28 and 1 for codes 7–27; a code outside 0–28 leaves it at Java's
     * default of 0.
     */
    private int id, type;
    /**
     * Each instance gets its own share and amount, created in the constructor as Float(0L, 0L);
     * java.lang.Float has no two-long constructor, so this Float is a different class.
     */
    public Float share, amount;

	public Relative(int id){
        this.id=id;
		share = new Float(0L, 0L);
		amount = new Float(0L, 0L);

		// There is no default branch, so an unknown code keeps the field defaults. For example, id
		// 10 gives ename "Mother" and type 1, while id 42 keeps "NoName", null labels and type 0.
		switch(this.id){
			
			/*en dehors, enfants*/
			case 0: fname="Fr\u00e8re/S\u0153ur"; ename="Brothers/Sisters"; name ="\u0627\u0644\u0625\u062e\u0648\u0629";
						// Code 0 is a combined brothers/sisters entry with type 0, unlike the
						// separate Brother (16) and Sister (20) codes, which take type 1.
						type=0; break;
			case 1: fname="Fils";  ename= "Son"; name= "\u0627\u0628\u0646";
						type=0; break;
			case 2: fname="Fils.Fils";  ename= "Son.Son"; name= "\u0627\u0628\u0646 \u0627\u0628\u0646";
						type=0; break;
			case 3: fname="Fils.Fils.Fils"; ename= "Son.Son.Son"; name= "\u0627\u0628\u0646 \u0627\u0628\u0646 \u0627\u0628\u0646";
						type=0;break;
			
			case 4: fname="Fille"; ename= "Daughter"; name= "\u0628\u0646\u062a";
						type=0; break;
			case 5: fname="Fille.Fils"; ename= "Daughter.S"; name= "\u0628\u0646\u062a \u0627\u0628\u0646";
						type=0; break;
			case 6: fname="Fille.Fils.Fils"; ename="Daughter.S.S"; name= "\u0628\u0646\u062a \u0627\u0628\u0646 \u0627\u0628\u0646";
						type=0; break;
			
			/*ascendants*/
			case 7: fname="P\u00e8re"; ename="Father"; name= "\u0623\u0628";
						type=1; break;
			case 8: fname="P\u00e8re.P\u00e8re"; ename="Father.F"; name= "\u0623\u0628 \u0623\u0628";
						type=1; break;
			case 9: fname="P\u00e8re.P\u00e8re.P\u00e8re"; ename="Father.F.F"; name= "\u0623\u0628 \u0623\u0628 \u0623\u0628";
						type=1; break;
			case 10: fname="M\u00e8re"; ename="Mother"; name= "\u0623\u0645";
						type=1; break;
			case 11: fname="M\u00e8re.P\u00e8re"; ename="Mother.F"; name= "\u0623\u0645 \u0623\u0628";
						type=1; break;
			case 12: fname="M\u00e8re.P\u00e8re.P\u00e8re"; ename="Mother.F.F"; name= "\u0623\u0645 \u0623\u0628 \u0623\u0628";
						type=1; break;
			case 13: fname="M\u00e8re.M\u00e8re"; ename="Mother.M"; name= "\u0623\u0645 \u0623\u0645 ";
						type=1; break;
			case 14: fname="M\u00e8re.M\u00e8re.M\u00e8re"; ename="Mother.M.M"; name= "\u0623\u0645 \u0623\u0645 \u0623\u0645";
						type=1; break;
			case 15: fname="M\u00e8re.M\u00e8re.P\u00e8re"; ename="Mother.M.F"; name= "\u0623\u0645 \u0623\u0645 \u0623\u0628";
						type=1; break;
			
			case 16: fname="Fr\u00e8re"; ename="Brother"; name= "\u0623\u062e \u0634\u0642\u064a\u0642";
						type=1; break;
			case 17: fname="Fr\u00e8re(CtP\u00e8re)"; ename="BroFSide"; name= "\u0623\u062e \u0644\u0623\u0628";
			 			type=1; break;
			case 18: fname="Fils.Fr\u00e8re"; ename= "Son.Bro";  name= "\u0627\u0628\u0646 \u0623\u062e \u0634\u0642\u064a\u0642";
						type=1; break;
			case 19: fname="Fils.Fr\u00e8re(CtP\u00e8re)"; ename= "Son.BroFSide"; name= "\u0627\u0628\u0646 \u0623\u062e \u0644\u0623\u0628";
						type=1; break;
			case 20: fname="S\u0153ur"; ename= "Sister";  name= "\u0623\u062e\u062a \u0634\u0642\u064a\u0642\u0629";
						type=1; break;	
			case 21: fname="S\u0153ur(CtP\u00e8re)"; ename= "SisFSide"; name= "\u0623\u062e\u062a \u0644\u0623\u0628";
						type=1; break;
			
			// Code 22 also covers both sexes, on the mother's side, as one entry.
			case 22: fname="Fr\u00e8re/S\u0153ur(CtM\u00e8re)"; ename="BroSisMSide"; name= "\u0625\u062e\u0648\u0629 \u0644\u0623\u0645";
						type=1; break;
			case 23: fname="Fr\u00e8re.P\u00e8re"; ename= "Brother.F";  name= "\u0623\u062e \u0627\u0644\u0623\u0628 \u0627\u0644\u0634\u0642\u064a\u0642";
						type=1; break;
			case 24: fname="Fr\u00e8re.P\u00e8re(CtP\u00e8re)"; ename= "Bro.F.FSide"; name= "\u0623\u062e \u0627\u0644\u0623\u0628 \u0644\u0623\u0628";
						type=1; break;
			case 25: fname="Fils.Fr\u00e8re.P\u00e8re"; ename= "Son.Bro.F";  name= "\u0627\u0628\u0646 \u0623\u062e \u0627\u0644\u0623\u0628 \u0627\u0644\u0634\u0642\u064a\u0642";
						type=1; break;
			case 26: fname="Fils.Fr\u00e8re.P\u00e8re(CtP\u00e8re)"; ename="Son.Bro.F.FSide"; name= "\u0627\u0628\u0646 \u0623\u062e \u0627\u0644\u0623\u0628 \u0644\u0623\u0628";
						type=1; break;
			
			case 27: fname="Epoux"; ename= "Husband"; name= "\u0632\u0648\u062c";
						type=1; break;
			// Wife takes type 0, the same as the children's block, while Husband (27) takes type
			// 1.
			case 28: fname="Epouse"; ename= "Wife"; name= "\u0632\u0648\u062c\u0629";
						type=0;break;
			
				}
			}

}
